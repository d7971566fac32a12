/*
 * Drives publishing from network replies. Message 6 carries the upload token and starts
 * compressImages. Each 21 adds an uploaded picture id, and once there is one id per selected path
 * publishByNet is called; 23 sets the success result and schedules the finish. A meta code other
 * than "200", or a -1 message, turns the publish button back on and dismisses the progress dialog
 * as failed, with the server message or a network hint.
 */
package com.lanbevio.baobeiwansha.add;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;

import java.util.HashMap;

class PublishHandler extends Handler {
    final AddActivity activity;

    PublishHandler(AddActivity addActivity) {
        super();
        activity = addActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // -1表示请求失败
        if (msg.what != -1) {
            // Any message other than -1 must carry a ResponseBean in obj.
            ResponseBean responseBean = (ResponseBean) msg.obj;

            if (responseBean.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    // 获取token成功响应
                    case 6:
                        // 解码map对象
                        HashMap<String, String> token
                                = JSON.parseObject(responseBean.getData(), new UploadTokenTypeReference(this));
                        activity.uploadToken = token.get("uploadtoken");
                        LogUtils.d(activity.TAG, "------uploadToken------" + activity.uploadToken);
                        // Without an uploadtoken in the data, no upload starts.
                        if (activity.uploadToken != null) {
                            activity.compressImages();
                        }
                        break;
                    //        uploadResult
                    case 21:
                        HashMap<String, String> picId =
                                JSON.parseObject(responseBean.getData(),
                                        new PicIdTypeReference(this));
                        if (picId.get("pic_id") != null) {
                            activity.uploadedIds.add(picId.get("pic_id"));
                        }
                        // Completion test: with 3 selected paths, publishing starts on the reply
                        // that brings the third distinct id.
                        if (activity.uploadedIds.size() == activity.selectedPaths.size()) {
                            activity.progressDialog.setText("正在发布");
                            // 所有图片都上传成功了
                            for (Object str : activity.uploadedIds) {
                                activity.imageMap = new HashMap<>();
                                activity.imageMap.put("imageid", (String) str);
                                activity.imageList.add(activity.imageMap);
                            }
                            activity.publishByNet();
                        }
                        break;
                    //    发布结果
                    case 23:
                        LogUtils.d(activity.TAG, responseBean.getData());
                        SweetAlertHelper.dismiss(activity.progressDialog, true);
                        // 提交成功，返回结果
                        Intent intent = new Intent();
                        intent.putExtra("isSuccess", true);
                        // Callers that used start(Activity, requestCode) get result code 200 with
                        // isSuccess true.
                        activity.setResult(200, intent);
                        // The finish runs 1400 ms later on the same handler.
                        activity.handler.postDelayed(new FinishActivityRunnable(this), 1400);

                        break;
                    default:
                        break;
                }
            } else {
                // The server rejected the request: the button comes back and the dialog shows the
                // returned message.
                activity.title.setPublishClickAble(true);
                activity.progressDialog.setTitleText(responseBean.getMeta().getMessage());
                SweetAlertHelper.dismiss(activity.progressDialog, false);
            }
        } else {
            activity.title.setPublishClickAble(true);
            activity.progressDialog.setTitleText("请检查网络连接");
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            LogUtils.d(activity.TAG, "request net error");
        }

    }
}
