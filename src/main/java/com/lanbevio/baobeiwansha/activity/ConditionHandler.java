/*
 * Applies ConditionActivity's replies. A what of -1 shows the network-error state and logs the
 * failure. A 200 reply with what 64 is parsed into conditionData; the loading view is then
 * dismissed and refreshUIByNet redraws the screen. Any other code or what leaves the screen
 * unchanged.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ConditionResponse;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.LogUtils;

class ConditionHandler extends Handler
{
    final ConditionActivity activity;

    ConditionHandler(ConditionActivity conditionactivity) {
        super();
        activity = conditionactivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what != -1) {
            ResponseBean responseBean = (ResponseBean) message.obj;
            if (responseBean.getMeta().getCode().equals("200"))
                switch (message.what) {
                    case 64:
                        try {
                            // A reply that fails to parse drops into the catch and shows the same
                            // network-error state as a failed request.
                            activity.conditionData = JSON.parseObject(responseBean.getData(), ConditionResponse.class);
                            activity.loading.dimiss();
                            // refreshUIByNet runs only after conditionData has been assigned.
                            activity.refreshUIByNet();
                            return;
                        } catch (Exception exception) {
                            activity.loading.netWorkError();
                            exception.printStackTrace();
                        }
                        return;
                    }
        } else {
            activity.loading.netWorkError();
            LogUtils.d(activity.pageName, "request net error");
            return;
        }
    }
}
