/*
 * Acts on the choice in AddBabyActivity's picture-source dialog after closing it. Index 0 starts
 * the photo picker for a single photo with its camera entry hidden. Index 1 starts the intent that
 * photoPicker prepares. The activity's onActivityResult receives the results under request code
 * 201 or 1; any other index does nothing.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.socialize.utils.Log;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import java.io.IOException;

class AvatarPickClickListener implements View.OnClickListener
{
    final AddBabyActivity activity;

    AvatarPickClickListener(AddBabyActivity addBabyActivity) {
        super();
        activity = addBabyActivity;
    }

    public void onClick(View view) {
        activity.avatarChooserDialog.dismiss();
        //从相册选择图片
        if (activity.avatarChooserDialog.getSelectedIndex() == 0) {
            Log.d(activity.TAG, "\u9009\u62e9\u76f8\u518c");
            PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(activity);
            photoPickerIntent.setPhotoCount(1);
            // The camera entry is hidden because index 1 already covers taking a new photo.
            photoPickerIntent.setShowCamera(false);
            activity.startActivityForResult(photoPickerIntent, 201);
        } else if (activity.avatarChooserDialog.getSelectedIndex() == 1) {
            //拍照选择图片
            Log.d(activity.TAG, "\u9009\u62e9\u62cd\u7167");
            //调用系统相机
            try {
                Intent takePictureIntent = activity.photoPicker.dispatchTakePictureIntent();
                activity.startActivityForResult(takePictureIntent, 1);
            } catch (IOException e) {
                // If the capture intent cannot be prepared, no activity is started and the error
                // is only logged.
                e.printStackTrace();
                Log.d(activity.TAG, "\u7167\u76f8\u673a\u51fa\u9519");
                return;
            }
        }
    }
}
