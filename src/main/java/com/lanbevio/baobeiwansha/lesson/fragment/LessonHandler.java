/*
 * Applies the lesson-list reply to LessonFragment on the handler's thread. Every message first
 * stops the swipe spinner. A message with what -1 marks a failed request; any other carries a
 * ResponseBean whose meta code must be "200" before its data is parsed.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.LessonResponseBean;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class LessonHandler extends Handler {

    private final LessonFragment fragment;

    LessonHandler(LessonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.recyclerView.setRefreshing(false);
        if (msg.what != -1) {
            ResponseBean bean = (ResponseBean) msg.obj;
            if (bean.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 67:
                        List<LessonResponseBean> all = new ArrayList<>();
                        try {
                            // If parsing throws, all stays an empty list, so the screen is cleared
                            // and load-more is disabled rather than keeping stale items.
                            all = JSON.parseObject(bean.getData(), new LessonTypeReference(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        fragment.lessons = all;
                        // A reply of at least COUNT_TEN items counts as a full page, so another
                        // page may follow; a shorter reply ends paging.
                        if (all.size() >= ApiConfig.COUNT_TEN) {
                            fragment.page++;
                            fragment.recyclerView.enableLoadmore();
                            fragment.hasMore = true;
                        } else {
                            fragment.recyclerView.disableLoadmore();
                            fragment.hasMore = false;
                        }
                        fragment.loadingView.dimiss();
                        fragment.adapter.setLessonListList(fragment.lessons);
                        fragment.adapter.notifyDataSetChanged();
                        fragment.recyclerView.swipeRefreshLayout.setColorSchemeColors(fragment.getResources().getColor(R.color.app_main));
                        break;
                }
            }
        } else {
            // The error screen appears only when nothing is listed yet. With items already shown,
            // a failed refresh just logs and leaves them in place.
            if (fragment.lessons.size() == 0) {
                fragment.loadingView.netWorkError();
            }
            LogUtils.d(fragment.tag, "网络响应出错！");
        }

    }
}
