/*
 * Turns server replies for SplashActivity into its next startup step, running on the thread whose
 * looper the handler was created on. A what of -1 skips parsing and schedules SplashRestartTask.
 * Otherwise the ResponseBean's meta code decides. On "200" the what code picks a step in a chain:
 * the 56 reply stores the login record and requests user detail, the 41 reply stores that detail
 * and requests the version, and the 43 reply either enters the app or shows the update dialog. On
 * "401" the version check still runs.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.UpdateLoginBean;
import com.lanbevio.baobeiwansha.bean.UpdateResponseBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;

class SplashHandler extends Handler
{
    /**
     * Shared with SplashRestartTask, which reaches the activity through this field.
     */
    final SplashActivity activity;

    SplashHandler(SplashActivity splashActivity) {
        super();
        this.activity = splashActivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what != -1) {
            ResponseBean responseBean = (ResponseBean) message.obj;
            //请求成功
            if (responseBean.getMeta().getCode().equals("200")) {
                // Under a 200 code, any what value other than 41, 56 or 43 is ignored.
                switch (message.what) {
                    case 41: {
                        try {
                            // If parsing fails the exception is only logged, so getVersionByNet in
                            // this branch is not reached.
                            activity.userDetail = JSON.parseObject(responseBean.getData(), UserDetail.class);
                            activity.app.setUserDetailBean(activity.userDetail);
                            activity.getVersionByNet();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            LogUtils.d(activity.tag, "parse userBean error");
                        }
                    }
                    break;
                    case 56: {
                        UpdateLoginBean updateLoginBean = null;
                        try {
                            updateLoginBean = JSON.parseObject(responseBean.getData(), UpdateLoginBean.class);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            LogUtils.d(activity.tag, "record_login parse error");
                        }
                        // The chain moves on to the user-detail request only when a login record
                        // was parsed.
                        if (updateLoginBean != null) {
                            activity.app.setUpdateLoginBean(updateLoginBean);
                            activity.getuserDetailByNet();
                        }
                        if (updateLoginBean != null && updateLoginBean.getRedspot_mine() != 0)
                            LogUtils.d(activity.tag, "\u4e0a\u62a5\u7528\u6237\u6570\u636e\u6210\u529f\uff01");
                    }
                    break;
                    case 43: {
                        try {
                            activity.updateBean = JSON.parseObject(responseBean.getData(), UpdateResponseBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d(activity.tag, "parse error");
                            break;
                        }
                        if (activity.updateBean == null)
                            break;
                        String version = activity.updateBean.getVersion();
                        // If the version is up to date, the app is entered and the splash screen
                        // finishes; otherwise the update dialog is shown and the splash screen
                        // stays open.
                        if (activity.isUpdatetodateVersion(version)) {
                            activity.enterApp();
                            activity.finish();
                        } else {
                            activity.showUpdateDialog();
                        }
                    }
                    break;
                }
            } else {
                //用户未登陆过期
                if (responseBean.getMeta().getCode().equals("401")) {
                    LogUtils.d(activity.tag, "token \u8fc7\u671f");
                    // Both stored login keys are removed before the version check continues, so
                    // startup still proceeds after an expired token.
                    SpUtils.remove(activity, "isLogin");
                    SpUtils.remove(activity, "userId");
                    activity.getVersionByNet();
                }
            }
        } else {
            //网络错误时2秒后进入应用并关闭启动页
            new Handler().postDelayed(new SplashRestartTask(this), 2000);
            return;
        }
    }
}
