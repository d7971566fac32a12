/*
 * Handles the network replies of ChangePwdActivity. A verification-code reply (13) keeps the
 * "code" value and starts the 80 second countdown. A reset reply (24) shows success and closes the
 * screen 1400 ms later. Every failure path re-enables the code button so the user can ask again.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

class ChangePwdHandler extends Handler {

    final ChangePwdActivity activity;

    ChangePwdHandler(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == -1) {
            activity.progressDialog.setText("请检查网络连接");
            activity.identifyButton.setEnabled(true);
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            Log.d(activity.tag, "request net error");
            return;
        }
        ResponseBean responseBean = (ResponseBean) msg.obj;
        if (responseBean.getMeta().getCode().equals("200")) {
            switch (msg.what) {
                case 13:
                    activity.smsCodeValue = JSON.parseObject(responseBean.getData()).getIntValue("code");
                    activity.initTime();
                    break;
                case 24:
                    activity.progressDialog.setText("密码重置成功");
                    SweetAlertHelper.dismiss(activity.progressDialog, true);
                    activity.delayFinish();
                    break;
                default:
                    break;
            }
        } else {
            activity.identifyButton.setEnabled(true);
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            ToastUtil.showShort(activity.getApplicationContext(), responseBean.getMeta().getMessage());
        }
    }
}
