package com.lanbevio.baobeiwansha.activity;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;

import java.util.Map;

/**
 * Takes the profile result, fills the activity's thirdPartyUser, then calls
 * loginbyThirdApplication; otherwise it dismisses the dialog and logs the status code.
 */
class LoginDataListener implements SocializeListeners.UMDataListener {

    /**
     * The activity is reached through this listener's activity field.
     */
    final LoginAuthListener listener;

    LoginDataListener(LoginAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int i, Map<String, Object> map) {
        // Only status 200 with a non-null map proceeds; for example, status 404 or a null map
        // takes the error branch.
        if(i == 200 && map != null){
            listener.activity.thirdPartyUser.setUsername((String)map.get("nickname"));
            listener.activity.thirdPartyUser.setId3rdp((String)map.get("openid"));
            listener.activity.thirdPartyUser.setIconurl((String)map.get("headimgurl"));
            listener.activity.thirdPartyUser.setWxunionid((String)map.get("unionid"));
            // The fixed type tag matches the WEIXIN platform requested by LoginAuthListener.
            listener.activity.thirdPartyUser.setType3rdp("weixin");
            listener.activity.thirdPartyUser.setGender((Integer) map.get("sex"));

            listener.activity.loginbyThirdApplication();
        }else{
            SweetAlertHelper.dismiss(listener.activity.progressDialog, false);
            LogUtils.d(listener.activity.pageName,"发生错误："+i);
        }
    }
}
