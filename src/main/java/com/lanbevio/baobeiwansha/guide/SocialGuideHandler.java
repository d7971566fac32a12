/*
 * Receives network replies for SocialGuideFragment on the Looper thread it was created on, the UI
 * thread in onCreateView. A what of -1 is logged as a network error; other messages hold a
 * ResponseBean, and a code-200 reply to request 59 has its baby data parsed and saved again under
 * "babyJson", so the stored copy matches what the server returned for the uploaded baby.
 */
package com.lanbevio.baobeiwansha.guide;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.SpUtils;

class SocialGuideHandler extends Handler {
        /**
         * Gives access to the fragment's app for preference writes and its pageName for logging.
         */
        final SocialGuideFragment socialFragment;

        SocialGuideHandler(SocialGuideFragment fragment) {
            socialFragment = fragment;
        }

        /**
         * 处理网络请求
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // -1 marks a failed request, and obj is then left unread.
            if (msg.what != -1) {
                // Each non-error message is expected to carry a ResponseBean in obj.
                ResponseBean bean = (ResponseBean) msg.obj;
                // Only the string "200" proceeds; other meta codes are dropped without any log.
                if (bean.getMeta().getCode().equals("200")) {
                    // what holds the request code given to requestByPost, so 59 pairs with
                    // uploadBabyByNet.
                    switch (msg.what) {
                        case 59:  // 注册宝贝返回信息
                            BabyBean babyBean = null;
                            try {
                                babyBean = JSON.parseObject(bean.getData(), BabyBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A parse failure leaves the earlier "babyJson" value untouched, but
                            // the main screen was opened by the click already.
                            if (babyBean != null) {
                                // Writing the re-serialised bean keeps "babyJson" in the JSON
                                // shape that uploadBabyByNet parses.
                                String str = JSON.toJSONString(babyBean);
                                SpUtils.put(socialFragment.app, "babyJson", str);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                Log.d(socialFragment.pageName, "request net error");
            }
        }
    }
