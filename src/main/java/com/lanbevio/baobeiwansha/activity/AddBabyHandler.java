/*
 * Handles the network replies of AddBabyActivity and drives the add-baby flow one step at a time.
 * The upload-token reply starts the avatar upload, the upload reply attaches the picture id and
 * calls saveBaby, and the save reply stores the baby locally and opens MainActivity. A what of -1
 * means the request failed; any other what carries a ResponseBean whose meta code "200" means
 * success. Every step writes straight into the activity's fields, so the order of replies is what
 * sets each field.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.utils.Log;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

import java.util.HashMap;

class AddBabyHandler extends Handler {
    final AddBabyActivity activity;

    AddBabyHandler(AddBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // -1 is the failure signal; in that case msg.obj is not read as a ResponseBean.
        if (msg.what != -1) {
            ResponseBean bean = (ResponseBean) msg.obj;
            if (bean.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 6: {
                        // 获取到上传凭证后开始上传
                        HashMap map = JSON.parseObject(bean.getData(), new StringMapTypeReference(this));
                        // If the reply has no "uploadtoken", the chain stops here and the loading
                        // dialog stays open.
                        activity.uploadToken = (String) map.get("uploadtoken");
                        Log.d(activity.tag, "------uploadToken------"
                                + (activity.uploadToken != null));
                        if (activity.uploadToken != null) {
                            // 开始上传头像
                            activity.uploadImg(activity.headPath);
                        }
                        break;
                    }
                    case 21: {
					/*
					 * 宝贝头像添加成功后
					 */
                        HashMap obj = JSON.parseObject(bean
                                .getData(), new ObjectMapTypeReference(this));

                        Log.d(activity.tag, obj.toString());
                        activity.babyIconId = (String) obj
                                .get("pic_id");
                        // An empty pic_id means saveBaby is never called.
                        if (activity.babyIconId.length() > 0) {
                            activity.baby.setBaby_icon_id(activity.babyIconId);
                            activity.baby
                                    .setBaby_icon_big_url(ApiConfig.FILE_URI_PREFIX + activity.headPath);
                            activity.saveBaby();
                        }
                        break;
                    }
                    case 59:
					/*
					 * 最终结束的地方,将对应的数据保存到本地
					 */
                        try {
                            // If parsing throws, activity.baby keeps its earlier value and the
                            // steps below still run with it.
                            activity.baby = JSON.parseObject(
                                    bean.getData(),
                                    BabyBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(activity.tag,"parse babybean error");
                        }
                        SpUtils.put(activity, "isFirstAddBaby",
                                false);// 不再是第一次添加宝贝
                        // The activity's user detail gets the gender and is stored in the app; a
                        // fresh UserDetail is made only when none is held.
                        if (activity.userDetail == null) {
                            activity.userDetail = new UserDetail();
                        }
                        activity.userDetail.setUser_gender(activity.userGender);
                        activity.app.setUserDetailBean(activity.userDetail); // 将性别存入
                        SweetAlertHelper.dismiss(activity.progressDialog, true);
                        activity.saveBabyToSp();// 保存到本地sp
                        MainActivity.start(activity);
                        // MainActivity is started first; FinishTask closes this screen 1400 ms
                        // later.
                        new Handler().postDelayed(new FinishTask(this), 1400L);//延迟1400毫秒
                        break;
                    default:
                        break;
                }
            } else {
                // A non-200 reply closes the dialog as failed and shows the server's message.
                SweetAlertHelper.dismiss(activity.progressDialog, false);
                ToastUtil.showShort(
                        activity.getApplicationContext(),
                        bean.getMeta().getMessage());
            }
        } else {
            activity.progressDialog.setText("请检查网络设置");
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            Log.d(activity.tag,"request net error");
        }
    }
}
