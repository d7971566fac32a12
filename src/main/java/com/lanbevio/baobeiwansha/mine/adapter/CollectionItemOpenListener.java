/*
 * Click handler for the inner item layout that opens the post by type: type 0 goes to
 * FunDetailActivity and type 1 to SquareDetailActivity, each with the post id and title.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.bean.Collection;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;

class CollectionItemOpenListener implements View.OnClickListener {
    final CollectionAdapter adapter;
    final Collection post;

    CollectionItemOpenListener(final CollectionAdapter adapter, Collection post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // Types other than 0 and 1 match neither branch, so the click does nothing.
        if (post.getPost_type()==0){
            FunDetailActivity.start(adapter.context,post.getPost_id(),post.getPost_title());
        }else if (post.getPost_type()==1){
            SquareDetailActivity.start(adapter.context,post.getPost_id(), post.getPost_title());
        }

    }
}
