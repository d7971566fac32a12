/*
 * Acts on the option picked in the activity's photo choice dialog, closing the dialog first. Index
 * 0 opens the photo picker and index 1 starts a camera capture. Both launch activities for a
 * result, so AccountActivity gets the outcome back under request code 201 or 1. Any other index
 * does nothing beyond the dismiss.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanbevio.baobeiwansha.widget.photoPicker.PhotoPickerIntent;

class PhotoChoiceListener implements View.OnClickListener{
    final AccountActivity activity;
    PhotoChoiceListener(AccountActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.photoChoiceDialog.dismiss();
        if (activity.photoChoiceDialog.getSelectedIndex() == 0){
            com.umeng.socialize.utils.Log.d(activity.logTag, "选择相册");
            PhotoPickerIntent intent = new PhotoPickerIntent(activity);
            // The picker returns a single photo and hides its camera tile, because the camera is
            // offered as the separate index-1 option.
            intent.setPhotoCount(1);
            intent.setShowCamera(false);
            activity.startActivityForResult(intent, 201);
        }else if (activity.photoChoiceDialog.getSelectedIndex() == 1){
            com.umeng.socialize.utils.Log.d(activity.logTag,"选择拍照");
            // An exception while building or starting the camera intent is caught, logged and
            // shown as a toast, so the tap does not crash the activity.
            try {
                Intent intent = activity.photoPicker.dispatchTakePictureIntent();
                activity.startActivityForResult(intent, 1);
            }catch (Exception e){
                e.printStackTrace();
                com.umeng.socialize.utils.Log.d(activity.logTag,"照相机出错");
                Toast.makeText(activity, "照相机出错", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
