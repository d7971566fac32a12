/*
 * Handles a choice in the activity's action dialog. Index 0 opens the photo picker for a single
 * photo without the camera option, under request code 201. Index 1 launches the camera intent
 * built by photoPicker, under request code 1.
 */
package com.lanbevio.baobeiwansha.square.child;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanbevio.baobeiwansha.widget.photoPicker.PhotoPickerIntent;

import java.io.IOException;

class PhotoSourceClickListener implements View.OnClickListener {
    final SquareDetailActivity activity;

    PhotoSourceClickListener(SquareDetailActivity squareDetailActivity) {
        activity = squareDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so any other index ends with no further action.
        activity.actionDialog.dismiss();
        if (activity.actionDialog.getSelectedIndex() == 0) {
            com.umeng.socialize.utils.Log.d(activity.logTag, "选择相册");
            PhotoPickerIntent intent = new PhotoPickerIntent(activity);
            intent.setPhotoCount(1);
            intent.setShowCamera(false);
            activity.startActivityForResult(intent, 201);

        } else if (activity.actionDialog.getSelectedIndex() == 1) {

            com.umeng.socialize.utils.Log.d(activity.logTag, "选择拍照");
            // If building the camera intent throws IOException, the error is logged and no
            // activity starts.
            try {
                Intent takePictureIntent = activity.photoPicker.dispatchTakePictureIntent();
                activity.startActivityForResult(takePictureIntent, 1);
            } catch (IOException e) {
                e.printStackTrace();
                com.umeng.socialize.utils.Log.d(activity.logTag, "照相机出错");
                Toast.makeText(activity, "照相机出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
