/*
 * Opens a new gallery-or-camera dialog on each tap of the plus tile, with the first item
 * preselected. The dialog is stored in AddActivity.sourceDialog so the confirm and cancel
 * listeners can read its choice and dismiss it.
 */
package com.lanbevio.baobeiwansha.add;

import android.view.View;

import com.rey.material.app.SimpleDialog;

class PhotoSourceClickListener implements View.OnClickListener {
    final AddActivity activity;

    PhotoSourceClickListener(AddActivity addActivity) {
        activity = addActivity;
    }

    @Override
    public void onClick(View v) {
        // 弹出框
        activity.sourceDialog = new SimpleDialog(activity.selfActivity);
        activity.sourceDialog.items(new String[]{"相册", "拍照"}, 0)
                .title("选择图片").positiveAction("确定").negativeAction("取消");
        activity.sourceDialog.show();
        activity.sourceDialog.positiveActionClickListener(new PhotoSourceConfirmListener(this));
        activity.sourceDialog.negativeActionClickListener(new PhotoSourceCancelListener(this));
    }
}
