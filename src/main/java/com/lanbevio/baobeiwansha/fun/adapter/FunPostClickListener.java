/*
 * Logs a "readpost" analytics event through MobclickAgent with the row's category under "type",
 * then opens FunDetailActivity for the post's id with a fixed title string.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.HashMap;
import java.util.Map;

class FunPostClickListener implements View.OnClickListener {
    final FunPost bean;
    final FunPostAdapter adapter;
    final String category;

    /**
     * Copies categoryTag now, so binds of later rows cannot change what this row logs.
     */
    FunPostClickListener(FunPostAdapter adapter, FunPost bean) {
        this.adapter = adapter;
        this.bean = bean;
        this.category = adapter.categoryTag;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> map = new HashMap<String, String>();
        // The adapter's categoryTag as it was when this row was bound.
        map.put("type", category);
        MobclickAgent.onEvent(adapter.context, "readpost", map);
        FunDetailActivity.start(adapter.context, bean.getPost_id().longValue(), "加载中...");
    }
}
