/*
 * Weibo login for LoginActivity. When authorization completes, the Weibo uid becomes the
 * third-party id (and the name when the bundle carries no screen name), and loginbyThirdApplication
 * runs. An error or a cancel closes the dialog as failed, and a cancel also shows a toast.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

class SinaAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;

    SinaAuthListener(LoginActivity activity) {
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
        String uid = value.getString("uid");
        String name = value.getString("screen_name");
        activity.thirdPartyUser.setId3rdp(uid);
        activity.thirdPartyUser.setUsername(name != null ? name : uid);
        activity.thirdPartyUser.setIconurl("");
        activity.thirdPartyUser.setType3rdp("sina");
        activity.thirdPartyUser.setGender(2);
        activity.progressDialog.setText("正在处理...");
        activity.loginbyThirdApplication();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        SweetAlertHelper.dismiss(activity.progressDialog, false);
        ToastUtil.showShort(activity, "授权取消");
    }
}
