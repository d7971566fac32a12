/*
 * Weibo login for LoginActivity. When authorization completes, the Weibo uid becomes the
 * third-party id and the profile is fetched; its screen name (else the uid) and avatar go with
 * loginbyThirdApplication. An error or a cancel closes the dialog as failed, and a cancel also shows a toast.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import java.util.Map;

class SinaAuthListener implements SocializeListeners.UMAuthListener, SocializeListeners.UMDataListener {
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
        activity.thirdPartyUser.setId3rdp(value.getString("uid"));
        activity.thirdPartyUser.setType3rdp("sina");
        activity.shareService.getPlatformInfo(activity, SHARE_MEDIA.SINA, this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status != 200 || info == null) {
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            return;
        }
        String name = (String) info.get("screen_name");
        String icon = (String) info.get("profile_image_url");
        activity.thirdPartyUser.setUsername(name != null ? name : activity.thirdPartyUser.getId3rdp());
        activity.thirdPartyUser.setIconurl(icon != null ? icon : "");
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
