/*
 * Handles network replies for AccountActivity and routes them by message code. Code -1 is a failed
 * request, 6 carries an upload token, 21 a picture id and 30 the saved user detail. Case 6 goes on
 * to uploadImages and case 21 to editAccountDetail. Case 30 stores the detail on the application
 * and finishes the screen after a delay. Any reply whose meta code is not "200" closes the
 * progress dialog in its failure state and shows the server's message.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;

import java.util.HashMap;

class AccountHandler extends Handler {

    final AccountActivity activity;

    AccountHandler(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A failed request dismisses the progress dialog as failed and then replaces its text with
        // a network hint.
        if (msg.what == -1) {
            SweetAlertHelper.dismiss(activity.progressDialog,false);
            activity.progressDialog.setText("请检查网络设置");
            Log.d(activity.logTag, "request net error");
        } else {
            ResponseBean responseBean = (ResponseBean) msg.obj;
            if (responseBean.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 6:
                        HashMap<String, String> map;
                        try {
                            // A parse failure leaves the map null, which leaves uploadDir null, so
                            // no upload starts.
                            map = JSON.parseObject(responseBean.getData(), new AccountStringMapReference(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                            map = null;
                        }
                        // uploadDir holds the "uploadtoken" value, and uploadImages runs only when
                        // that value is present.
                        activity.uploadDir = map != null ? map.get("uploadtoken") : null;
                        Log.d(activity.logTag, "------uploadToken received------");
                        if (activity.uploadDir != null) {
                            activity.uploadImages();
                        }
                        break;
                    case 21:
                        // Unlike case 6, this parse has no try block, and only a nonzero pic_id
                        // goes on to editAccountDetail.
                        HashMap<String, Integer> strMap = JSON.parseObject(responseBean.getData(), new AccountIntMapReference(this));
                        activity.userIconId = strMap.get("pic_id");
                        if (activity.userIconId != 0) {
                            activity.editAccountDetail();
                        }
                        break;
                    case 30:
                        try {
                            // If parsing throws, userDetail keeps whatever it held before, so the
                            // null check below tests that earlier value.
                            activity.userDetail = JSON.parseObject(responseBean.getData(), UserDetail.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(activity.logTag, "parse error");
                        }
                        if (activity.userDetail!=null) {
                            activity.progressDialog.setText("保存成功");
                            SweetAlertHelper.dismiss(activity.progressDialog,true);
                            activity.app.setUserDetailBean(activity.userDetail);
                            // The success text and dialog come first, and the screen closes only
                            // after the delay of 1400 passed to delayFinish.
                            activity.delayFinish(1400);
                        } else {
                            SweetAlertHelper.dismiss(activity.progressDialog,false);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Every non-200 reply ends here, whatever its message code.
                SweetAlertHelper.dismiss(activity.progressDialog,false);
                activity.progressDialog.setText(responseBean.getMeta().getMessage());
            }
        }
    }
}
