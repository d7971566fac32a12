/*
 * Confirm button of FunDetailActivity's photo-source dialog: index 0 opens the album picker
 * (request 201, one photo, no camera entry), index 1 the system camera (request 1). The dialog
 * closes first.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanbevio.baobeiwansha.util.LogUtils;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import java.io.IOException;

class PickerPositiveListener implements View.OnClickListener {
    final FunDetailActivity activity;

    PickerPositiveListener(FunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionDialog.dismiss();
        // Any index other than 0 or 1 only closes the dialog.
        if (activity.actionDialog.getSelectedIndex() == 0) {
            PhotoPickerIntent intent = new PhotoPickerIntent(activity);
            intent.setPhotoCount(1);
            intent.setShowCamera(false);
            // The request codes 201 for the album and 1 for the camera are what tell the two
            // sources apart when the result comes back to the activity.
            activity.startActivityForResult(intent, 201);
        } else if (activity.actionDialog.getSelectedIndex() == 1) {
            try {
                // If building the camera intent throws IOException, no camera starts; the failure
                // is logged under the page name and shown as a short toast.
                Intent takePictureIntent = activity.photoPicker.dispatchTakePictureIntent();
                activity.startActivityForResult(takePictureIntent, 1);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.d(activity.pageName, "照相机出错");
                Toast.makeText(activity, "照相机出错", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
