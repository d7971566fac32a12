/*
 * Stand-in for Umeng social's com.umeng.socialize.sso.SinaSsoHandler (Umeng socialize can't be
 * had): the Sina Weibo sign-in/share handler.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5650);
    }
}
