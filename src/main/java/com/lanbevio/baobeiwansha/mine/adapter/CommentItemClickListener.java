/*
 * Click handler for a comment row. If the post still has a title, it opens FunDetailActivity for
 * type 0 or SquareDetailActivity for type 1 with the post id and title. Otherwise it shows a short
 * toast saying the article was deleted.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.bean.MyCommentBean;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;
import com.lanbevio.baobeiwansha.util.ToastUtil;

class CommentItemClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final MyCommentBean comment;

    CommentItemClickListener(final CommentAdapter adapter, final MyCommentBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // A null title marks a deleted post, matching the adapter's placeholder text.
        if (comment.getPost_title() != null) {
            if (comment.getPost_type() == 0) {
                FunDetailActivity.start(adapter.context,comment.getPost_id(),comment.getPost_title());
            } else if (comment.getPost_type() == 1) {
                SquareDetailActivity.start(adapter.context, comment.getPost_id(), comment.getPost_title());
            }
        }else {
            ToastUtil.showShort(adapter.context,"此文章已删除");
        }
    }
}
