/*
 * Stand-in for the umeng share SDK's UMImage, which no registry serves: only the members this app
 * calls.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image to share: a bitmap or the address of an image.
 */
public class UMImage {

    private final Bitmap bitmap;
    private final String imageUrl;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.imageUrl = null;
    }

    public UMImage(Context context, String imageUrl) {
        this.bitmap = null;
        this.imageUrl = imageUrl;
    }
}
