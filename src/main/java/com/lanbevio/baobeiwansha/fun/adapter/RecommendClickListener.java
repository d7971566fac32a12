package com.lanbevio.baobeiwansha.fun.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.bean.RecommendBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs a "readpost" event with the adapter's category as it was when this row was bound, then opens the detail screen with
 * the post id, the title and the row position.
 */
class RecommendClickListener implements View.OnClickListener {
    final RecommendBean bean;
    final RecommendAdapter adapter;
    final RecommendAdapter.RecommendViewHolder holder;
    final String category;

    RecommendClickListener(RecommendAdapter adapter, RecommendBean bean, RecommendAdapter.RecommendViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.category = adapter.category;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", category);
        MobclickAgent.onEvent(adapter.context, "readpost", map);
        // getPosition() is read at click time, so it reflects moves made since bind and counts a
        // custom header row.
        FunDetailActivity.start(adapter.activity, bean.getPost_id(), bean.getPost_title(), this.holder.getPosition());
    }
}
