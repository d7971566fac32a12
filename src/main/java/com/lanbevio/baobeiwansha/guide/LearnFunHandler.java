/*
 * Receives network replies for LearnFunFragment on the thread whose Looper it was created on, the
 * fragment's UI thread in onCreateView. A what of -1 is only logged; other messages carry a
 * ResponseBean, and for a code-200 reply to request 59 the returned baby data is parsed and saved
 * again as the "babyJson" preference, replacing the locally entered copy with the server's
 * version.
 */
package com.lanbevio.baobeiwansha.guide;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.SpUtils;

class LearnFunHandler extends Handler {
        /**
         * Kept to reach the fragment's app for preference writes and its pageName for logging.
         */
        final LearnFunFragment guideFragment;

        LearnFunHandler(LearnFunFragment fragment) {
            guideFragment = fragment;
        }

        /**
         * 处理网络请求
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // -1 marks a failed request, in which case msg.obj is not read.
            if (msg.what != -1) {
                // Every other message is expected to carry a ResponseBean in obj.
                ResponseBean bean = (ResponseBean) msg.obj;
                // Only a meta code equal to the string "200" is handled; any other code is dropped
                // without a log.
                if (bean.getMeta().getCode().equals("200")) {
                    // The what value is the request code given to requestByPost, so 59 matches
                    // uploadBabyByNet.
                    switch (msg.what) {
                        case 59:  // 注册宝贝返回信息
                            BabyBean babyBean = null;
                            try {
                                babyBean = JSON.parseObject(bean.getData(), BabyBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If the data does not parse, the earlier "babyJson" value is kept,
                            // the main screen was opened by the click already.
                            if (babyBean != null) {
                                // Re-serialising the parsed bean stores the server's baby data in
                                // the same JSON form the upload reads.
                                String str = JSON.toJSONString(babyBean);
                                SpUtils.put(guideFragment.app, "babyJson", str);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                Log.d(guideFragment.pageName, "request net error");
            }
        }
    }
