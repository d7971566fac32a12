/*
 * Stand-in for Umeng social's com.umeng.socialize.weixin.controller.UMWXHandler (Umeng socialize
 * can't be had): the WeChat (or, with setToCircle, WeChat moments) handler. isClientInstalled
 * tells whether the WeChat app (package com.tencent.mm) is installed on the device.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    final Context context;
    final String appId;
    final String appSecret;
    private boolean toCircle;
    private boolean compressToast = true;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(5653);
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void showCompressToast(boolean show) {
        compressToast = show;
    }

    public boolean isClientInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
