/*
 * Receives network replies for SelectGuideFragment on the Looper thread it was built on, the UI
 * thread in onCreateView. A message with what -1 is logged as a network error; any other carries a
 * ResponseBean, and a code-200 reply to request 59 has its baby data parsed and written back as
 * the "babyJson" preference, so the stored copy becomes the server's version of the uploaded baby.
 */
package com.lanbevio.baobeiwansha.guide;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.SpUtils;

class SelectGuideHandler extends Handler {
        /**
         * Used to reach the fragment's app for preference writes and its pageName as the log tag.
         */
        final SelectGuideFragment selectFragment;

        SelectGuideHandler(SelectGuideFragment fragment) {
            selectFragment = fragment;
        }

        /**
         * 处理网络请求
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // -1 signals a failed request; obj is not read in that case.
            if (msg.what != -1) {
                // Every other message is expected to hold a ResponseBean in obj.
                ResponseBean bean = (ResponseBean) msg.obj;
                // Only the exact string "200" is processed; other codes are ignored without
                // logging.
                if (bean.getMeta().getCode().equals("200")) {
                    // what carries the request code passed to requestByPost, so case 59 matches
                    // uploadBabyByNet.
                    switch (msg.what) {
                        case 59:  // 注册宝贝返回信息
                            BabyBean babyBean = null;
                            try {
                                babyBean = JSON.parseObject(bean.getData(), BabyBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // When the data cannot be parsed, the stored "babyJson" stays as it
                            // was (the click has opened the main screen already).
                            if (babyBean != null) {
                                // Serialising the parsed bean again keeps the stored value in the
                                // JSON form uploadBabyByNet parses.
                                String str = JSON.toJSONString(babyBean);
                                SpUtils.put(selectFragment.app, "babyJson", str);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                Log.d(selectFragment.pageName, "request net error");
            }
        }
    }
