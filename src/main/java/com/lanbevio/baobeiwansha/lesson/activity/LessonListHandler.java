/*
 * Handles lesson-list responses: it first stops the refresh spinner. For a successful response
 * with what 72, it parses the data into video items, merges them into the activity's list, and
 * updates paging and the adapter. A what of -1 marks a network failure and shows the loading
 * view's error state. A non-200 code or any other what value leaves the list untouched.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.VideoItem;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class LessonListHandler extends Handler {
    final LessonListActivity activity;

    LessonListHandler(LessonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The spinner stops for every message, success or failure, before any branching.
        activity.recyclerView.setRefreshing(false);
        if (msg.what != -1) {
            ResponseBean bean = (ResponseBean) msg.obj;
            if (bean.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 72:
                        @SuppressWarnings("unchecked")
                        List<VideoItem> itemList = JSON.parseObject(bean.getData(), new LessonListTypeReference(this));
                        // Page 1 replaces the list, so a pull-to-refresh drops stale items; later
                        // pages append.
                        if (activity.page != 1) {
                            activity.lessonList.addAll(itemList);
                        } else {
                            activity.lessonList = itemList;
                        }
                        // A full page of at least COUNT_TEN items suggests more exist, so page
                        // advances and load-more is enabled; a shorter page ends paging.
                        if (itemList.size() >= ApiConfig.COUNT_TEN) {
                            activity.page++;
                            activity.recyclerView.enableLoadmore();
                            activity.hasMore = true;
                        } else {
                            activity.recyclerView.disableLoadmore();
                            activity.hasMore = false;
                        }

                        activity.lessonAdapter.setLessonListList(activity.lessonList);
                        activity.lessonAdapter.notifyDataSetChanged();
                        activity.recyclerView.swipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.app_main));
                        activity.loading.dimiss();
                        break;
                    default:
                        break;
                }
            }
        } else {
            activity.loading.netWorkError();
            Log.d(activity.tag, "request net error");
        }
    }
}
