package com.lanbevio.baobeiwansha.widget.photoPicker;

import android.content.Context;

/**
 * Starts the photo picker (setPhotoCount, setShowCamera); the picked paths come back in the result's
 * "SELECTED_PHOTOS" string list. The same Intent as the library's me.iwf.photopicker.utils one.
 */
public class PhotoPickerIntent extends me.iwf.photopicker.utils.PhotoPickerIntent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext);
    }
}
