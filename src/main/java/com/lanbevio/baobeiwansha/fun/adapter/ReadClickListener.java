/*
 * Opens a post's detail screen when its row is tapped. Before that it logs a "readpost" event
 * through Umeng's MobclickAgent, with the row's category key under "type".
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.HashMap;
import java.util.Map;

class ReadClickListener implements View.OnClickListener {
    final FunAdapter owner;
    final FunPost bean;
    final FunAdapter.FunViewHolder holder;
    /**
     * Copied from the adapter when the listener is created, because later binds overwrite the
     * adapter's field.
     */
    final String category;

    ReadClickListener(FunAdapter owner, FunPost bean, FunAdapter.FunViewHolder holder) {
        this.owner = owner;
        this.bean = bean;
        this.holder = holder;
        this.category = owner.category;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<>();
        // The adapter's category as it was when this row was bound.
        map.put("type", category);
        com.umeng.analytics.MobclickAgent.onEvent(owner.context, "readpost", map);

        // The list index comes from the holder's position at click time, not at bind time, using
        // FunAdapter's mode rule. Mode 2 passes it unchanged, and other modes subtract one, so
        // position 4 passes 3.
        if (owner.mode == 2) {
            FunDetailActivity.start(owner.activity, bean.getPost_id(), bean.getPost_title(),
                    holder.getPosition());
        } else {
            FunDetailActivity.start(owner.activity, bean.getPost_id(), bean.getPost_title(),
                    holder.getPosition() - 1);
        }

    }
}
