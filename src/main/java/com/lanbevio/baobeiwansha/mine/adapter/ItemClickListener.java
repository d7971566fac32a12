/*
 * Opens SquareDetailActivity for the captured post when the holder's view is clicked. It passes
 * the post title in the third argument, where MessageClickListener passes a loading text.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.bean.ShareBean;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;

class ItemClickListener implements View.OnClickListener {
  final ShareAdapter adapter;

  final ShareBean post;

  ItemClickListener(ShareAdapter adapter, ShareBean post) {
    this.adapter = adapter;
    this.post = post;
  }

  @Override
  public void onClick(View v) {
    SquareDetailActivity.start(adapter.context, post.getPost_id(), post.getPost_title());
  }
}
