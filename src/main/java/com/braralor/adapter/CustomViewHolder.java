/*
 * Extends the quick-adapter view holder with chainable helpers that load an image through Glide
 * into a child view found by id. The source is a URL or a resource id. Each helper uses the
 * application context, center-crops, cross-fades and caches the source data on disk. They differ
 * in placeholder or error drawable, in a target size fixed from the screen width, and in whether
 * the result is rounded and drawn as the view's background through BackgroundTarget. Adapters get
 * these helpers by returning this class from createBaseViewHolder.
 */
package com.braralor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.utils.GlideRoundTransform;

public class CustomViewHolder extends BaseViewHolder {


    public CustomViewHolder(View view) {
        super(view);
    }

    /**
     * Returns this so calls can be chained like the base holder's setters.
     */
    public CustomViewHolder setImageToUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Glide is bound to the application context here, so loads follow the application's
        // lifecycle rather than an activity's.
        Glide.with(ApplicationController.getContext())
                .load(url)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);
        return this;
    }

    /**
     * Same as setImageToUrl, but shows the default teacher icon when the load fails.
     */
    public CustomViewHolder setAvatar(int viewId, String url) {
        ImageView iv = getView(viewId);
        Glide.with(ApplicationController.getContext())
                .load(url)
                .centerCrop()
                .error(R.mipmap.icon_teacher_default)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);
        return this;
    }

    /**
     * Loads a drawable resource id through Glide so it gets the same crop, fade and caching as URL
     * images.
     */
    public CustomViewHolder setImageToSource(int viewId, int id) {
        ImageView iv = getView(viewId);
        Glide.with(ApplicationController.getContext())
                .load(id)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);
        return this;
    }

    public CustomViewHolder setBlackImageUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        WindowManager wm = (WindowManager) ApplicationController.getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Height keeps a 312:171 width-to-height ratio with integer division; a 1080-pixel-wide
        // screen gives 1080 * 171 / 312 = 591.
        int height = width * 171 / 312;
        // override makes Glide decode to this screen-width size instead of the view's measured
        // size.
        Glide.with(ApplicationController.getContext())
                .load(url)
                .centerCrop()
                .crossFade()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);
        return this;
    }

    /**
     * Draws the rounded image as the background of any view, not only an ImageView, which is why
     * it goes through BackgroundTarget.
     */
    public CustomViewHolder setImageToView(int viewId, String url, int roundedCorners) {
        final View view = getView(viewId);
        Glide.with(ApplicationController.getContext())
                .load(url)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideRoundTransform(ApplicationController.getContext(), roundedCorners))
                .into(new BackgroundTarget(view));
        return this;
    }

    /**
     * This also sets the ImageView's background rather than its image source, so any src drawable
     * on the view is drawn over it.
     */
    public CustomViewHolder setImageToImageView(int viewId, String url, int roundedCorners) {
        final ImageView iv = getView(viewId);
        Glide.with(ApplicationController.getContext())
                .load(url)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideRoundTransform(ApplicationController.getContext(), roundedCorners))
                .into(new BackgroundTarget(iv));
        return this;
    }


    /**
     * Shows the default promote cover while loading, and again if the load fails.
     */
    public CustomViewHolder setImgCover(int viewId, String url) {
        ImageView iv = getView(viewId);
        Glide.with(ApplicationController.getContext())
                .load(url)
                .placeholder(R.mipmap.promote_default_cover)
                .centerCrop()
                .error(R.mipmap.promote_default_cover)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);
        return this;
    }


    /**
     * Shows every drawable of a load as the view's background, the placeholder and error drawable
     * included, so a recycled view never keeps the previous row's image.
     */
    private static class BackgroundTarget extends ViewTarget<View, GlideDrawable> {

        BackgroundTarget(View view) {
            super(view);
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            view.setBackground(resource);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            view.setBackground(placeholder);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            view.setBackground(placeholder);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            view.setBackground(errorDrawable);
        }
    }
}
