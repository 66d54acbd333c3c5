/*
 * Stand-in for the PhotoPicker library's SelectModel, which no registry serves: only the members
 * this app calls.
 */
package com.lidong.photopicker;

/**
 * How many photos the picker lets the user choose.
 */
public enum SelectModel {
    /** Several photos, up to the maximum set on the intent. */
    MULTI
}
