/*
 * Stand-in for Umeng social's com.umeng.socialize.bean.SHARE_MEDIA (Umeng socialize can't be had):
 * the platforms the app signs in with or shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, DOUBAN, RENREN, EMAIL, TENCENT, SMS
}
