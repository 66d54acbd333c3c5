package com.braralor.model;

import android.graphics.Bitmap;

/**
 * A paper image with its watermark drawn in, and which side it is.
 */
public class WaterMarkBitmapBean {
    private Bitmap bitmap;

    /** "positive" or "reverse". */
    private String imgUrl;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
