/*
 * Stand-in for Umeng social's com.umeng.socialize.sso.SmsHandler (Umeng socialize can't be had):
 * the share-by-SMS handler.
 */
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {

    public SmsHandler() {
        super(5654);
    }
}
