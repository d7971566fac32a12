/*
 * Handles the network replies of BabyDetailActivity. The upload-token reply (6) starts the avatar
 * upload, and the upload reply (21) keeps the picture id and then sends the add or update the save
 * button asked for. A registered user's add (22), update (33) and delete (32) change the user's
 * babies list; an unregistered user's add (59) and update (60) store the baby locally and delete
 * (58) removes it. A what of -1 means the request failed; any other what carries a ResponseBean
 * whose meta code "200" means success.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Built without a Looper argument, so messages are handled on the thread that created it, where it
 * reads and writes the activity's fields and views directly.
 */
class BabyDetailHandler extends Handler {

    final BabyDetailActivity activity;

    BabyDetailHandler(BabyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == -1) {
            // The text is set before dismissing, so the failed dialog shows the network hint.
            activity.progressDialog.setText("请检查网络设置");
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            Log.d(activity.TAG, "request net error");
            return;
        }
        ResponseBean responseBean = (ResponseBean) msg.obj;
        // msg.obj is cast without a null check; any meta code other than "200" ends here with the
        // server's message as a toast.
        if (!responseBean.getMeta().getCode().equals("200")) {
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            ToastUtil.showShort(activity.getApplicationContext(), responseBean.getMeta().getMessage());
            return;
        }
        List<BabyBean> babies;
        switch (msg.what) {
            case 6: {
                // 获取到上传凭证后开始上传头像
                HashMap<String, String> map = JSON.parseObject(responseBean.getData(), new BabyMapReference(this));
                activity.uploadHost = map.get("uploadtoken");
                // Without an uploadtoken entry no upload starts and this reply ends here.
                if (activity.uploadHost != null) {
                    activity.uploadImg(activity.headPath);
                }
                break;
            }
            case 21: {
                // 头像上传成功后保存宝贝
                HashMap<String, String> map = JSON.parseObject(responseBean.getData(), new BabyMapReference(this));
                // The picture id is kept on the activity and set on the baby before the save
                // request goes out.
                activity.babyIconId = map.get("pic_id");
                activity.baby.setBaby_icon_id(activity.babyIconId);
                if (activity.isLogin) {
                    // A null or zero baby id means the server has not stored this baby yet, so it
                    // is added (22); otherwise it is updated by its id (33).
                    if (activity.baby.getBaby_id() == null || activity.baby.getBaby_id() == 0L) {
                        activity.babyActionByNet("add", 22, 0L);
                    } else {
                        activity.babyActionByNet("update", 33, activity.baby.getBaby_id());
                    }
                } else {
                    // Position -1 marks a new baby for an unregistered user (add, 59); any other
                    // position updates the baby with babyId (60).
                    if (activity.position == -1) {
                        activity.UserUnRegbabyActionByNet("add", 59, 0L);
                    } else {
                        activity.UserUnRegbabyActionByNet("update", 60, activity.babyId);
                    }
                    // The finish is scheduled 1400 ms from here, without waiting for the 59 or 60
                    // reply.
                    activity.delayFinish(1400);
                }
                break;
            }
            case 22: {
                // 新增的宝贝加入用户的宝贝列表
                BabyBean added = JSON.parseObject(responseBean.getData(), BabyBean.class);
                babies = activity.userDetail.getBabies();
                // The new baby goes to the end of the user's list, so it becomes the last card in
                // MineFragment.
                babies.add(added);
                // Storing userDetail back in the application lets other screens, such as
                // MineFragment on resume, see the change.
                activity.app.setUserDetailBean(activity.userDetail);
                activity.checkIfNeedToRefresh(babies);
                activity.delayFinish(1400);
                break;
            }
            case 33: {
                // 用服务器返回的宝贝替换列表中被编辑的宝贝
                BabyBean updated = JSON.parseObject(responseBean.getData(), BabyBean.class);
                babies = activity.userDetail.getBabies();
                // indexOf relies on BabyBean.equals; if no match is found (-1), the list stays as
                // it was but is still stored.
                int index = babies.indexOf(activity.baby);
                if (index != -1) {
                    babies.set(index, updated);
                }
                activity.app.setUserDetailBean(activity.userDetail);
                activity.checkIfNeedToRefresh(babies);
                activity.delayFinish(1400);
                break;
            }
            case 32: {
                babies = activity.userDetail.getBabies();
                // remove(Object) drops the first equal baby and changes nothing if none matches.
                babies.remove(activity.baby);
                activity.app.setUserDetailBean(activity.userDetail);
                activity.checkIfNeedToRefresh(babies);
                activity.delayFinish(1400);
                break;
            }
            case 59:
            case 60:
                // 未注册用户：宝贝保存到本地
                try {
                    // If parsing fails, activity.baby keeps its earlier value and saving to local
                    // storage still goes ahead.
                    activity.baby = JSON.parseObject(responseBean.getData(), BabyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(activity.TAG, "parse babybean error");
                }
                activity.saveBabyToSp();
                break;
            case 58:
                // 未注册用户：删除本地的宝贝
                activity.app.removeBabyFromSP();
                // Along with the local baby, the stored age is reset to 0 and refreshBean is asked
                // to refresh the baby age.
                SpUtils.put(activity.getApplicationContext(), "age", 0);
                activity.refreshBean.refreshBabyAge(true);
                // An unregistered user may have no userDetail, so the in-memory list is only
                // touched when one is present.
                if (activity.userDetail != null) {
                    activity.userDetail.getBabies().remove(activity.baby);
                    activity.app.setUserDetailBean(activity.userDetail);
                }
                activity.delayFinish(1400);
                break;
            default:
                break;
        }
    }
}
