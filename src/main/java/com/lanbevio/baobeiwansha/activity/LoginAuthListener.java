/*
 * Reacts to the outcome of a third-party authorization on the login screen. On success, it keeps
 * the activity's progress dialog open and requests the WeChat profile, which it passes to a
 * LoginDataListener. On error or cancel, it dismisses the dialog.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

class LoginAuthListener implements SocializeListeners.UMAuthListener{

    final LoginActivity activity;

    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogUtils.d(activity.pageName,"onStart()");
    }

    @Override
    public void onError(SocializeException error, SHARE_MEDIA platform) {
        LogUtils.d(activity.pageName,"onError()"+error.toString());
        // Closes the dialog so the login screen can be used again after a failed authorization.
        SweetAlertHelper.dismiss(activity.progressDialog, false);
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        LogUtils.d(activity.pageName,"onComplete()"+ bundle.toString());
        // The dialog stays open with new text because the profile request that follows still runs.
        activity.progressDialog.setText("正在处理...");
        // Always requests WEIXIN, whatever platform was passed in.
        activity.shareService.getPlatformInfo(activity,SHARE_MEDIA.WEIXIN, new LoginDataListener(this));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        SweetAlertHelper.dismiss(activity.progressDialog, false);
        ToastUtil.showShort(activity,"授权取消");
    }
}
