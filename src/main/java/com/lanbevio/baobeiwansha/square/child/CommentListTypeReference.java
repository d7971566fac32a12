package com.lanbevio.baobeiwansha.square.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.CommentBean;

import java.util.List;

/**
 * The subclass keeps List<CommentBean> visible to fastjson at runtime when parsing comment lists.
 */
class CommentListTypeReference extends TypeReference<List<CommentBean>> {
    final SquareDetailHandler activity;

    CommentListTypeReference(SquareDetailHandler context) {
        this.activity = context;
    }
}
