/*
 * Stand-in for Umeng social's com.umeng.socialize.sso.UMSsoHandler (Umeng socialize can't be had):
 * a platform's single-sign-on handler, known by the request code of its activity results. The
 * stand-ins sign in without another app, so no SSO result ever needs handling.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Makes the platform available to the SDK; the stand-ins need no registration. */
    public void addToSocialSDK() {
    }

    /** The SSO app's answer, passed on by the activity's onActivityResult; nothing waits for one here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
