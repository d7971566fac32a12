/*
 * Gives fastjson the full generic type List<MyCommentBean>, so CommentHandler can parse a page of
 * comments.
 */
package com.lanbevio.baobeiwansha.mine.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.MyCommentBean;

import java.util.List;

class CommentListReference extends TypeReference<List<MyCommentBean>> {
    final CommentHandler handler;

    CommentListReference(CommentHandler handler) {
        this.handler = handler;
    }
}
