/*
 * Stand-in for Umeng social's com.umeng.socialize.sso.UMQQSsoHandler (Umeng socialize can't be had): the
 * QQ sign-in/share handler with the app's QQ key.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    final Activity activity;
    final String appId;
    final String appKey;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(5651);
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }
}
