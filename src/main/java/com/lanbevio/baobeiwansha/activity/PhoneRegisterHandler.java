/*
 * Handles the network replies of PhoneRegisterActivity. A register reply (what 12) parses and
 * saves the user, returns result 200 with isLogin, and finishes the screen 1400 ms later through
 * DelayFinishTask. A verification-code reply (what 13) stores the "code" value as retryCount and
 * calls initTime. Every failure path re-enables identifyBtn so the user can ask for a code again.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

import java.util.Map;

class PhoneRegisterHandler extends Handler {
    final PhoneRegisterActivity activity;

    PhoneRegisterHandler(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != -1) {
            ResponseBean bean = (ResponseBean) msg.obj;
            if (bean.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 12: {
                        try {
                            // If parsing throws, userDetail keeps its earlier value, and the null
                            // check decides whether registration completes.
                            activity.userDetail = JSON.parseObject(bean.getData(), UserDetail.class);
                        } catch (Exception e) {
                            SweetAlertHelper.dismiss(activity.progressDialog, false);
                            ToastUtil.showShort(
                                    activity.getApplicationContext(), "userBean error");
                            e.printStackTrace();
                            LogUtils.d(activity.logTag,"parse userBean error");
                        }
                        if (activity.userDetail != null) {
                            SweetAlertHelper.dismiss(activity.progressDialog, true);
                            LogUtils.d(activity.logTag,activity.userDetail.toString());
                            activity.app.saveLoginDatas(activity.userDetail);
                            Intent data = new Intent();
                            data.putExtra("isLogin", true);
                            activity.setResult(200,
                                    data);
                            // The 1400 ms delay leaves the success state of the dialog on screen
                            // before the activity closes.
                            new Handler().postDelayed(new DelayFinishTask(this), 1400);
                        }
                        break;
                    }
                    case 13: {
                        Map obj = (Map) JSON.parse(bean.getData());
                        // The "code" field must be a JSON integer, since it is cast to Integer
                        // before initTime is called.
                        activity.retryCount = (Integer) obj.get("code");
                        activity.initTime();
                    }
                    break;
                }
            } else if (bean.getMeta().getCode().equals("500")) {
                SweetAlertHelper.dismiss(activity.progressDialog, false);
                activity.identifyBtn.setEnabled(true);
                ToastUtil.showShort(
                        activity.getApplicationContext(),
                        bean.getMeta().getMessage());
            } else {
                activity.identifyBtn.setEnabled(true);
                SweetAlertHelper.dismiss(activity.progressDialog, false);
                ToastUtil.showShort(
                        activity.getApplicationContext(),
                        bean.getMeta().getMessage());
            }
        } else {
            // Network failure (what -1) also re-enables identifyBtn as well as closing the dialog.
            activity.progressDialog.setText("请检查网络连接");
            activity.identifyBtn.setEnabled(true);
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            LogUtils.d(activity.logTag,"request net error");
        }
    }
}
