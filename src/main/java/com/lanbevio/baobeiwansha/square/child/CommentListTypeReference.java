package com.lanbevio.baobeiwansha.square.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.Comment;

import java.util.List;

/**
 * The subclass keeps List<Comment> visible to fastjson at runtime when parsing comment lists.
 */
class CommentListTypeReference extends TypeReference<List<Comment>> {
    final SquareDetailHandler activity;

    CommentListTypeReference(SquareDetailHandler context) {
        this.activity = context;
    }
}
