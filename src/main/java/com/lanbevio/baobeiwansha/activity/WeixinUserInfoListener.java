/*
 * Last step of WeChat login: it copies nickname, openid, avatar, unionid and sex from the profile
 * map into LoginActivity's thirdPartyUser, then calls loginbyThirdApplication. A code other than
 * 200, or a null map, closes the loading dialog as failed and logs the code.
 */
package com.lanbevio.baobeiwansha.activity;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;

import java.util.Map;

class WeixinUserInfoListener implements SocializeListeners.UMDataListener {
    final WeixinAuthListener authListener;

    WeixinUserInfoListener(WeixinAuthListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int code, Map<String, Object> info) {
        if (code == 200 && info != null) {
            authListener.activity.thirdPartyUser.setUsername((String) info.get("nickname"));// 姓名
            // openid becomes the third-party id, and unionid is kept apart in its own field.
            authListener.activity.thirdPartyUser.setId3rdp((String) info.get("openid"));// 唯一标识
            authListener.activity.thirdPartyUser.setIconurl((String) info.get("headimgurl"));// 头像
            authListener.activity.thirdPartyUser.setWxunionid((String) info.get("unionid"));// 微信unionid
            authListener.activity.thirdPartyUser.setType3rdp("weixin");// 类型
            // Unlike the QQ listener, sex is used as an Integer straight from the map, with no
            // mapping from text.
            authListener.activity.thirdPartyUser.setGender((Integer) info.get("sex"));// 性别
            authListener.activity.loginbyThirdApplication();
        } else {
            SweetAlertHelper.dismiss(authListener.activity.progressDialog, false);
            LogUtils.d(authListener.activity.tag, "发生错误："
                    + code);
        }
    }

}
