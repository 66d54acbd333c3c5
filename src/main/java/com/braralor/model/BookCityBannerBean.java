package com.braralor.model;

/**
 * Placeholder item of the book city banner. The banner shows fixed images, so the items only set
 * the page count.
 */
public class BookCityBannerBean {
}
