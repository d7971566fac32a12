/*
 * Starts a reply to a comment's author when the reply button is tapped, passing the author's name
 * and the comment id to the adapter's actionCallback.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.bean.Comment;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentDetailAdapter adapter;
    final Comment commentBean;

    CommentReplyClickListener(CommentDetailAdapter adapter, Comment commentBean) {
        this.adapter = adapter;
        this.commentBean = commentBean;
    }

    @Override
    public void onClick(View v) {
        // A name that checkString rejects produces only a debug log under the adapter's TAG, and
        // no reply starts.
        if(ValidationUtils.checkString(commentBean.getUser_name())){
            adapter.actionCallback.replaySomebody(commentBean.getUser_name(),commentBean.getComment_id());
        }else{
            LogUtils.debug(adapter.TAG,"commentBean userName error");
        }

    }
}
