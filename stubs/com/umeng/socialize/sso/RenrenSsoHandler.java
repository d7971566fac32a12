/*
 * Stand-in for Umeng social's com.umeng.socialize.sso.RenrenSsoHandler (Umeng socialize can't be
 * had): the Renren sign-in/share handler with the app's id, key and secret.
 */
package com.umeng.socialize.sso;

import android.content.Context;

public class RenrenSsoHandler extends UMSsoHandler {

    final Context context;
    final String appId;
    final String appKey;
    final String appSecret;

    public RenrenSsoHandler(Context context, String appId, String appKey, String appSecret) {
        super(5655);
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
