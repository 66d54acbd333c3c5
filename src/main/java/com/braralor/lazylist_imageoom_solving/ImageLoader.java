/*
 * Loads a URL into an ImageView through Glide, which keeps the cache.
 */
package com.braralor.lazylist_imageoom_solving;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 列表图片异步加载，内存与磁盘缓存交给 Glide。
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        // Only the application context is kept, so the loader holds no activity.
        this.context = context.getApplicationContext();
    }

    public void DisplayImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
