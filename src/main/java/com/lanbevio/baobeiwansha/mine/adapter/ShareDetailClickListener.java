/*
 * Click handler bound to one share post: a tap opens the square detail screen for that post,
 * started from the owning adapter's context.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.bean.ShareBean;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;

class ShareDetailClickListener implements View.OnClickListener {

    final ShareAdapter adapter;
    final ShareBean post;

    ShareDetailClickListener(ShareAdapter adapter, ShareBean post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // The id and title come from the getters of the bean captured at construction, called at
        // click time.
        SquareDetailActivity.start(adapter.context, post.getPost_id(), post.getPost_title());
    }
}
