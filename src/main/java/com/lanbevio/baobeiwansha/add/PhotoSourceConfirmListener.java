/*
 * Handles the confirm button of the photo source dialog: index 0 opens the photo picker and index
 * 1 the camera. Their results come back to AddActivity.onActivityResult as requests 201 and 1.
 */
package com.lanbevio.baobeiwansha.add;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.widget.photoPicker.PhotoPickerIntent;

import java.io.IOException;

class PhotoSourceConfirmListener implements View.OnClickListener {
    final PhotoSourceClickListener dialogListener;

    PhotoSourceConfirmListener(PhotoSourceClickListener listener) {
        dialogListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first; its selected index can still be read afterwards.
        dialogListener.activity.sourceDialog.dismiss();
        //选择从图库
        if (dialogListener.activity.sourceDialog.getSelectedIndex() == 0) {
            LogUtils.d(dialogListener.activity.TAG, "选择相册");
            //        使用图片选择器
            PhotoPickerIntent intent =
                    new PhotoPickerIntent(dialogListener.activity);

            // The picker's limit is the free slots, COUNT_NINE minus the paths already chosen.
            intent.setPhotoCount(ApiConfig.COUNT_NINE
                    - dialogListener.activity.selectedPaths.size());
            // The picker's own camera tile is off; camera shots go through option 1.
            intent.setShowCamera(false);
            dialogListener.activity.startActivityForResult(intent, 201);
        } else if (dialogListener.activity.sourceDialog.getSelectedIndex() == 1) {
            LogUtils.d(dialogListener.activity.TAG, "选择拍照");
            try {
//                    用系统自带相机
                Intent intent = dialogListener.activity.photoPickerHelper.dispatchTakePictureIntent();
                // If creating the capture intent throws, no camera opens and a toast says so.
                dialogListener.activity.startActivityForResult(intent, 1);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.d(dialogListener.activity.TAG, "照相机出错");
                Toast.makeText(dialogListener.activity, "照相机出错", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
