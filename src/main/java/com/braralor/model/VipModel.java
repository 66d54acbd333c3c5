package com.braralor.model;

/**
 * An item of the VIP feature grid.
 */
public class VipModel {
    private String name;

    /** Drawable resource id. */
    private int imgId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
