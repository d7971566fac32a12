/*
 * Stand-in for Umeng social's com.umeng.socialize.sso.QZoneSsoHandler (Umeng socialize can't be had): the
 * QZone sign-in/share handler with the app's QZone key.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    final Activity activity;
    final String appId;
    final String appKey;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(5652);
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }
}
