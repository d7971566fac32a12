/*
 * Fastjson type token that lets the comments page parse into a typed List<Comment>.
 */
package com.lanbevio.baobeiwansha.square.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.Comment;

import java.util.List;

class BeanListTypeRef extends TypeReference<List<Comment>> {

    BeanListTypeRef(DetailResponseHandler detailResponseHandler) {
    }
}
