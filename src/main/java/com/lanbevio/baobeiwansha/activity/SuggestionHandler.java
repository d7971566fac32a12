/*
 * Applies replies for SuggessionActivity's paged list. Only a what of -1, or a 200 reply with what
 * 57, changes the list or the loading view. A 57 reply is parsed into FunPost items and merged
 * into funList. The page size then decides whether activity.page advances and whether load-more
 * stays enabled, which controls what the activity requests next.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class SuggestionHandler extends Handler
{

    final SuggessionActivity activity;

    SuggestionHandler(SuggessionActivity suggessionActivity) {
        super();
        activity = suggessionActivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Runs first, so the refresh spinner stops for every outcome, including errors and non-200
        // codes.
        activity.recyclerView.setRefreshing(false);
        if (message.what != -1) {
            ResponseBean responseBean = (ResponseBean) message.obj;
            if (responseBean.getMeta().getCode().equals("200")) {
                switch (message.what) {
                    case 57: {
                        List arraylist = JSON.parseObject(responseBean.getData(), new SuggestionListTypeReference(this));
                        // Page 1 replaces the whole list; any later page is appended to it.
                        if (activity.page != 1) {
                            activity.funList.addAll(arraylist);
                        } else {
                            activity.funList = arraylist;
                        }
                        // For example, on page 1 a reply with at least COUNT_TEN items moves page
                        // to 2 and keeps load-more on; a shorter reply turns load-more off and
                        // leaves page unchanged.
                        if (arraylist.size() >= ApiConfig.COUNT_TEN) {
                            activity.page = 1 + activity.page;
                            activity.recyclerView.enableLoadmore();
                            activity.hasMore = true;
                        } else {
                            activity.recyclerView.disableLoadmore();
                            activity.hasMore = false;
                        }
                        activity.adapter.setFunBeanList(activity.funList);
                        activity.adapter.notifyDataSetChanged();
                        activity.recyclerView.mSwipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.app_main));
                        activity.loading.dimiss();
                    }
                    break;
                }

            }
        } else {
            activity.loading.netWorkError();
            Log.d(activity.tag, "request net error");
        }
    }
}
