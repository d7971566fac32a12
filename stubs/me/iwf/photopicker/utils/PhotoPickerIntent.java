/*
 * Stand-in for PhotoPicker's me.iwf.photopicker.utils.PhotoPickerIntent (the library isn't served):
 * the Intent that starts PhotoPickerActivity, with the most photos to pick and whether to offer the
 * camera. The picked paths come back in the result's "SELECTED_PHOTOS" string list.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }
}
