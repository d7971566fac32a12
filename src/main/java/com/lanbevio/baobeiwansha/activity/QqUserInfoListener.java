/*
 * Second step of QQ login: after QqAuthListener has authorized, this receives the QQ profile and
 * fills the login screen's thirdPartyUser with name, avatar, type and gender, then calls
 * loginbyThirdApplication. The login activity is reached through activity.activity. Any code other
 * than 200, or a null map, closes the loading dialog as failed and logs the code.
 */
package com.lanbevio.baobeiwansha.activity;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;

import java.util.Map;

class QqUserInfoListener implements SocializeListeners.UMDataListener {
    final QqAuthListener activity;

    QqUserInfoListener(QqAuthListener activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LogUtils.d(activity.activity.tag, "========onStart()======");
    }

    @Override
    public void onComplete(int code, Map<String, Object> info) {
        if (code == 200 && info != null) {
            activity.activity.thirdPartyUser.setUsername((String) info.get("screen_name"));// 姓名
            activity.activity.thirdPartyUser.setIconurl((String) info.get("profile_image_url"));// 头像
            activity.activity.thirdPartyUser.setType3rdp("qq");// 类型
            // Gender text maps "男" to 1 and "女" to 0; any other value gives 2.
            String temp = (String) info.get("gender");
            if (temp.equals("男")) {
                activity.activity.thirdPartyUser.setGender(1);
            } else if (temp.equals("女")) {
                activity.activity.thirdPartyUser.setGender(0);
            } else {
                activity.activity.thirdPartyUser.setGender(2);
            }
            activity.activity.loginbyThirdApplication();
        } else {
            SweetAlertHelper.dismiss(activity.activity.progressDialog, false);
            LogUtils.d(activity.activity.tag, "发生错误："
                    + code);
        }
    }

}
