/*
 * Delete-button handler: it removes the row from the adapter, then passes the post's id to the
 * adapter's DeleteIdCallback.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.lanbevio.baobeiwansha.bean.Collection;

class CollectionDeleteClickListener implements View.OnClickListener {
    final CollectionAdapter adapter;
    final UltimateRecyclerviewViewHolder holder;
    final Collection post;

    CollectionDeleteClickListener(final CollectionAdapter adapter, final UltimateRecyclerviewViewHolder holder, final Collection post) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so it follows the row after earlier removals. The
        // post is fixed from bind time.
        adapter.remove(holder.getPosition());
        adapter.listener.delete(post.getPost_id());
    }
}
