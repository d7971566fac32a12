/*
 * Handles network replies for the lesson detail screen on the main thread. For a reply with code
 * "200" to request 71, it parses the data into LessonDetailBean, refreshes the UI only when
 * parsing gave an object, and dismisses the loading view. Request 76 only logs success. A network
 * failure (what -1) or a reply that is not "200" shows the network error state only when no lesson
 * detail is loaded yet, so a lesson already on screen stays visible.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.LessonDetailBean;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.LogUtils;

class LessonDetailHandler extends Handler {
    final LessonDetailActivity activity;

    LessonDetailHandler(LessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what != -1) {
            ResponseBean response = (ResponseBean) message.obj;
            if (response.getMeta().getCode().equals("200")) {
                switch (message.what) {
                    case 71:
                        this.activity.lessonDetail = JSON.parseObject(response.getData(), LessonDetailBean.class);
                        if (this.activity.lessonDetail != null) {
                            this.activity.refreshUIAfterNet();
                        }

                        // Dismissed even when parsing yields null, so loading never stays up after
                        // a reply with code "200" to request 71.
                        this.activity.loading.dimiss();
                        break;
                    case 76:
                        LogUtils.d(this.activity.pageName, "update my lesson success");
                }
            } else if (this.activity.lessonDetail == null) {
                this.activity.loading.netWorkError();
            }
        } else {
            if (this.activity.lessonDetail == null) {
                this.activity.loading.netWorkError();
            }

            LogUtils.d(this.activity.pageName, "网络响应出错！");
        }

    }


}
