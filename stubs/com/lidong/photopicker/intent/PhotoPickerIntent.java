/*
 * Stand-in for the PhotoPicker library's PhotoPickerIntent, which no registry serves: only the
 * members this app calls.
 */
package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.PhotoPickerActivity;
import com.lidong.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * Starts {@link PhotoPickerActivity} (with startActivityForResult). On RESULT_OK the result holds
 * the chosen paths as the string list extra {@code "select_result"}.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model);
    }

    /** Whether the first cell of the grid takes a new photo with the camera. */
    public void setShowCarema(boolean show) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, show);
    }

    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, total);
    }

    /** Paths shown as already chosen. */
    public void setSelectedPaths(ArrayList<String> imagePathList) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST, imagePathList);
    }
}
