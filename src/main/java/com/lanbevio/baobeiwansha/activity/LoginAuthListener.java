package com.lanbevio.baobeiwansha.activity;

import android.os.Bundle;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lanbevio.baobeiwansha.util.Logger;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtils;

class LoginAuthListener implements SocializeListeners.UMAuthListener{

    final LoginActivity activity;

    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(p platform) {
        Logger.d(activity.pageName,"onStart()");
    }

    @Override
    public void onError(a_2 error, p platform) {
        Logger.d(activity.pageName,"onError()"+error.toString());
        SweetAlertHelper.dismiss(activity.progressDialog, false);
    }

    @Override
    public void onComplete(Bundle bundle, p platform) {
        Logger.d(activity.pageName,"onComplete()"+ bundle.toString());
        activity.progressDialog.setText("正在处理...");
        activity.socialService.getPlatformInfo(activity,p.WEIXIN, new LoginDataListener(this));
    }

    @Override
    public void onCancel(p platform) {
        SweetAlertHelper.dismiss(activity.progressDialog, false);
        ToastUtils.showShort(activity,"授权取消");
    }
}
