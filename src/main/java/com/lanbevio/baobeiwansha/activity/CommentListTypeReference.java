/*
 * Passes the full List<Comment> type to fastjson, so ResponseHandler parses a comment page into
 * Comment objects.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.Comment;

import java.util.List;

class CommentListTypeReference extends TypeReference<List<Comment>> {
    final ResponseHandler handler;

    CommentListTypeReference(ResponseHandler handler) {
        this.handler = handler;
    }
}
