/*
 * Deletes one share row. The position is read from the holder at click time because earlier
 * removals shift it: a row bound at 3 sits at 2 once row 1 is gone. The backend delete runs after
 * the local removal.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.lanbevio.baobeiwansha.bean.ShareBean;

class DeleteClickListener implements View.OnClickListener {
  final ShareAdapter adapter;

  final UltimateRecyclerviewViewHolder viewHolder;

  final ShareBean post;

  DeleteClickListener(ShareAdapter adapter, UltimateRecyclerviewViewHolder viewHolder, ShareBean post) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
    this.post = post;
  }

  @Override
  public void onClick(View v) {
    adapter.remove(viewHolder.getPosition());
    adapter.repository.delete(post.getPost_id());
  }
}
