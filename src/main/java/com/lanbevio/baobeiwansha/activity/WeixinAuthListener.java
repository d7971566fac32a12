/*
 * First step of WeChat login for LoginActivity. When authorization completes, it updates the
 * loading dialog text and asks shareService for the WeChat profile, passing a
 * WeixinUserInfoListener that finishes the login. An error or a cancel closes the dialog as
 * failed, and a cancel also shows a toast.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;

    WeixinAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogUtils.d(activity.tag, "onStart()");
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        LogUtils.d(activity.tag, "onError()" + e.toString());
        SweetAlertHelper.dismiss(activity.progressDialog, false);
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        LogUtils.d(activity.tag, "onComplete()" + value.toString());
        activity.progressDialog.setText("正在处理...");
        // Chains the profile request; the new listener reaches LoginActivity through this object's
        // activity field.
        activity.shareService.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new WeixinUserInfoListener(this));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        SweetAlertHelper.dismiss(activity.progressDialog, false);
        ToastUtil.showShort(activity, "授权取消");
    }

}
