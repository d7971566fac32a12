/*
 * Handles the network replies of LoginActivity. The third-party login reply (what 42) parses the
 * user; if a baby is stored locally, it keeps the server's baby list and uploads the local baby,
 * and otherwise it saves the login and closes the screen. The upload reply (what 22) appends the
 * new baby, removes the local copy, saves the login and closes the screen. -1 means the request
 * failed, and a non-200 meta shows the server message.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;

import java.util.ArrayList;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == -1) {
            activity.progressDialog.setText("请检查网络连接");
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            LogUtils.d(activity.pageName, "request net error");
            return;
        }
        ResponseBean bean = (ResponseBean) msg.obj;
        if (!bean.getMeta().getCode().equals("200")) {
            activity.progressDialog.setText(bean.getMeta().getMessage());
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            return;
        }
        switch (msg.what) {
            case 42:
                activity.userDetail = JSON.parseObject(bean.getData(), UserDetail.class);
                activity.app.getRefreshUIBean().refreshBabyAge(true);
                if (activity.app.getBabyFromSP() != null) {
                    activity.babyList = activity.userDetail.getBabies();
                    activity.uploadBabyByNet();
                } else {
                    SweetAlertHelper.dismiss(activity.progressDialog, true);
                    activity.app.saveLoginDatas(activity.userDetail);
                    activity.delayFinish();
                }
                break;
            case 22:
                BabyBean newBaby = JSON.parseObject(bean.getData(), BabyBean.class);
                if (activity.babyList == null) {
                    activity.babyList = new ArrayList<BabyBean>();
                }
                activity.babyList.add(newBaby);
                activity.app.removeBabyFromSP();
                activity.userDetail.setBabies(activity.babyList);
                activity.app.saveLoginDatas(activity.userDetail);
                SweetAlertHelper.dismiss(activity.progressDialog, true);
                activity.delayFinish();
                break;
        }
    }
}
