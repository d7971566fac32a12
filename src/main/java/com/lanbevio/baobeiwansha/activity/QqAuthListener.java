/*
 * First step of QQ login for LoginActivity. When authorization completes, it keeps the QQ uid as
 * the third-party id, updates the loading dialog text and asks shareService for the QQ profile,
 * passing a QqUserInfoListener that finishes the login. An error or a cancel closes the dialog as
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

class QqAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;

    QqAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogUtils.d(activity.pageName, "onStart()");
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        LogUtils.d(activity.pageName, "onError()" + e.toString());
        SweetAlertHelper.dismiss(activity.progressDialog, false);
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        activity.thirdPartyUser.setId3rdp(value.getString("uid"));
        activity.progressDialog.setText("正在处理...");
        activity.shareService.getPlatformInfo(activity, SHARE_MEDIA.QQ, new QqUserInfoListener(this));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        SweetAlertHelper.dismiss(activity.progressDialog, false);
        ToastUtil.showShort(activity, "授权取消");
    }
}
