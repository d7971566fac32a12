/*
 * Handles the reply of FeedBackActivity's submit (53): on success the dialog shows it and the
 * screen closes 1400 ms later; on failure the submit button is enabled again.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.os.Handler;
import android.os.Message;

import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

class FeedBackHandler extends Handler {

    final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A failure reply carries no ResponseBean, so the method returns here before msg.obj is
        // cast.
        if (msg.what == -1) {
            activity.progressDialog.setText("请检查网络设置");
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            // Enables submit again so the user can retry after the failure.
            activity.title.setSubmitClickAble(true);
            return;
        }
        ResponseBean responseBean = (ResponseBean) msg.obj;
        if (responseBean.getMeta().getCode().equals("200")) {
            // A "200" reply for any other code changes nothing.
            if (msg.what == 53) {
                activity.progressDialog.setText("提交成功");
                SweetAlertHelper.dismiss(activity.progressDialog, true);
                // The delay leaves the success dialog on screen before the activity finishes.
                postDelayed(new FeedBackFinishTask(activity), 1400);
            }
        } else {
            // Shows the server's own message from meta, and enables submit again for a retry.
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            activity.title.setSubmitClickAble(true);
            ToastUtil.showShort(activity.getApplicationContext(), responseBean.getMeta().getMessage());
        }
    }
}
