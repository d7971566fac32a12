/*
 * Whole-row click handler: it logs under the adapter's tag and opens FunDetailActivity with the
 * post's id and title, whatever the post type.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.bean.Collection;
import com.lanbevio.baobeiwansha.util.LogUtils;

class CollectionDetailClickListener implements View.OnClickListener {
    final CollectionAdapter adapter;
    final Collection post;

    CollectionDetailClickListener(final CollectionAdapter adapter, final Collection post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        LogUtils.d(adapter.logTag,"itemView.setOnClickListener()");
         // Unlike CollectionItemOpenListener, this makes no type check.
         FunDetailActivity.start(adapter.context,post.getPost_id(),post.getPost_title());
    }
}
