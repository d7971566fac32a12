/*
 * Handles the network replies of PhoneLoginActivity. A login reply (what 19) parses the user; if a
 * baby is stored locally, it keeps the server's baby list and uploads the local baby, and
 * otherwise it saves the login and returns. The upload reply (what 22) appends the new baby,
 * removes the local copy, saves the login and returns. Both paths end with result 200 carrying
 * "isLogin" true, then delayFinish. -1 means the request failed, and a non-200 meta shows the
 * server message.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

import java.util.ArrayList;

class PhoneLoginHandler extends Handler {
    final PhoneLoginActivity activity;

    PhoneLoginHandler(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != -1) {
            ResponseBean bean = (ResponseBean) msg.obj;
            if (bean.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 19: {
                        try {
                            // If parsing throws, userDetail keeps whatever value it had before,
                            // and the null check below decides whether login goes on.
                            activity.userDetail = JSON.parseObject(bean.getData(), UserDetail.class);
                        } catch (Exception e) {
                            SweetAlertHelper.dismiss(activity.progressDialog, false);
                            ToastUtil.showShort(
                                    activity.getApplicationContext(), "userBean error");
                            e.printStackTrace();
                            LogUtils.d(activity.logTag,"parse userBean error");
                        }
                        if (activity.userDetail != null) {
                            // The baby-age refresh is flagged before either branch runs.
                            activity.app.getRefreshUIBean().refreshBabyAge(
                                    true);
                            SweetAlertHelper.dismiss(activity.progressDialog, true);
                            // 判断是否配置本地宝宝
                            if (activity.app.getBabyFromSP() != null) {
                                // 已经配置过宝宝了,直接提交宝宝
                                activity.bannerList = activity.bannerList = activity.userDetail.getBabies();
                                activity.uploadBabyByNet();
                            } else {
                                // 没有配置宝宝需要保存用户数据,不需要上传宝宝
                                activity.app.saveLoginDatas(activity.userDetail);
                                Intent data = new Intent();
                                data.putExtra("isLogin", true);
                                // The caller receives result code 200 with the isLogin extra set
                                // to true.
                                activity.setResult(
                                        200,
                                        data);
                                activity.delayFinish();
                            }
                        }
                        break;
                    }
                    case 22: {
                        BabyBean newBabyFromJson = JSON.parseObject(
                                bean.getData(), BabyBean.class); // 宝贝列表中新加的宝贝实体
                        // A null or empty list is replaced by a new one holding only the new baby;
                        // otherwise, adding at index size() puts it at the end.
                        if (activity.bannerList != null
                                && activity.bannerList.size() > 0) {
                            activity.bannerList.add(activity.bannerList.size(),
                                    newBabyFromJson);
                        } else {
                            activity.bannerList = new ArrayList<BabyBean>();
                            activity.bannerList.add(newBabyFromJson);
                        }
                        // The local baby is removed once it exists on the server, so a later login
                        // with nothing stored locally skips the upload.
                        activity.app.removeBabyFromSP();
                        activity.userDetail.setBabies(activity.bannerList);
                        activity.app.saveLoginDatas(activity.userDetail);
                        Intent data = new Intent();
                        data.putExtra("isLogin", true);
                        activity.setResult(
                                200, data);
                        activity.delayFinish();
                    }
                    break;
                }
            } else {
                // The server's message replaces the dialog text before the dialog closes as
                // failed.
                activity.progressDialog.setText(bean.getMeta().getMessage());
                SweetAlertHelper.dismiss(activity.progressDialog, false);
            }
        } else {
            activity.progressDialog.setText("请检查网络连接");
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            LogUtils.d(activity.logTag,"request net error");
        }
    }
}
