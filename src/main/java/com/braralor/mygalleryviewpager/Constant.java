/*
 * Holds the scale factor given to gallery pages when they are created.
 */
package com.braralor.mygalleryviewpager;

public class Constant {
    /**
     * 缩放比例
     */
    public static float GALLEY_SCALE_RATE = 0.9f;
}
