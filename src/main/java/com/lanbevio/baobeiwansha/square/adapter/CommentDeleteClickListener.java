/*
 * Handles a tap on a comment's delete button by disabling it and asking the adapter's callback to
 * delete that comment.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.bean.Comment;

class CommentDeleteClickListener implements View.OnClickListener {
    final CommentDetailAdapter adapter;
    final CommentDetailAdapter.CommentViewHolder holder;
    final Comment commentBean;

    CommentDeleteClickListener(CommentDetailAdapter adapter, CommentDetailAdapter.CommentViewHolder holder, Comment commentBean) {
        this.adapter = adapter;
        this.holder = holder;
        this.commentBean = commentBean;
    }

    @Override
    public void onClick(View v) {
        // A disabled button fires no further clicks; onBindViewHolder enables it again on the next
        // bind.
        holder.deleteButton.setEnabled(false);
        adapter.actionCallback.delectComment(commentBean.getComment_id(),holder.getPosition());

    }
}
