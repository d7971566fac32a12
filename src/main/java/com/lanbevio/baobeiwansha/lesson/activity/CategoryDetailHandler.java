/*
 * Handles network replies for the category lesson list on the main thread and writes the outcome
 * into CategoryDetailActivity's shared fields. For a reply with code "200" to request 68, it
 * parses the data into Lesson objects through LessonListTypeRef. It then merges them into
 * lessonList according to page, updates the paging state and redraws the adapter. A what of -1
 * marks a network failure and switches the loading view to its error state.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class CategoryDetailHandler extends Handler {
    final CategoryDetailActivity activity;

    CategoryDetailHandler(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The pull-to-refresh spinner stops before any check, so it also stops on failures and on
        // replies that are not "200".
        this.activity.recyclerView.setRefreshing(false);
        if (message.what != -1) {
            ResponseBean response = (ResponseBean) message.obj;
            // A code other than "200" changes nothing else, so the loading view keeps its current
            // state.
            if (response.getMeta().getCode().equals("200")) {
                switch(message.what) {
                    case 68:
                        List list = (List) JSON.parseObject(response.getData(), new LessonListTypeRef(this));
                        // Page 1 is a fresh load, so the list is replaced, and later pages are
                        // appended; for example, page 2 with 10 items grows a 10-item list to 20.
                        if (this.activity.page != 1) {
                            this.activity.lessonList.addAll(list);
                        } else {
                            this.activity.lessonList = list;
                        }

                        // A full page of at least COUNT_TEN items means more may follow, so page
                        // advances for the next request; a shorter page turns load-more off.
                        if (list.size() >= ApiConfig.COUNT_TEN) {
                            this.activity.page++;
                            this.activity.recyclerView.enableLoadmore();
                            this.activity.hasMore = true;
                        } else {
                            this.activity.recyclerView.disableLoadmore();
                            this.activity.hasMore = false;
                        }

                        this.activity.lessonAdapter.setLessonListList(this.activity.lessonList);
                        this.activity.lessonAdapter.notifyDataSetChanged();
                        this.activity.recyclerView.swipeRefreshLayout.setColorSchemeColors(this.activity.getResources().getColor(R.color.app_main));
                        this.activity.loading.dimiss();
                }
            }
        } else {
            this.activity.loading.netWorkError();
            Log.d(this.activity.tag, "request net error");
        }

    }

}
