/*
 * Handles replies for RewardActivity. Code -1 toasts a network hint and closes the progress dialog
 * as failed. Code 63 with meta 200 parses the returned UserDetail and stores it on the
 * application. Any non-200 reply closes the dialog and toasts the server's message.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.utils.Log;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

class RewardHandler extends Handler {

    final RewardActivity activity;

    RewardHandler(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == -1) {
            ToastUtil.showShort(activity, "请检查网络设置");
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            Log.d(activity.pageName, "request net error");
        } else {
            ResponseBean responseBean = (ResponseBean) msg.obj;
            if (responseBean.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 63:
                        ToastUtil.showShort(activity.getApplicationContext(), "修改金币成功!");
                        // The server's reply, not the gold value computed on the client, becomes
                        // the application's user detail.
                        UserDetail detail = JSON.parseObject(responseBean.getData(), UserDetail.class);
                        activity.app.setUserDetailBean(detail);
                        break;
                    default:
                        break;
                }
            } else {
                SweetAlertHelper.dismiss(activity.progressDialog, false);
                ToastUtil.showShort(activity.getApplicationContext(),
                        responseBean.getMeta().getMessage());
            }
        }
    }
}
