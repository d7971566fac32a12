/*
 * Subclassing fastjson's TypeReference keeps List<FunPost> in the class signature, so parseObject
 * can build FunPost elements from the reply data.
 */
package com.lanbevio.baobeiwansha.fun.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.List;

class FunListTypeReference extends TypeReference<List<FunPost>> {
    final FunListFragmentHandler handler;

    FunListTypeReference(FunListFragmentHandler funListFragmentHandler) {
        this.handler = funListFragmentHandler;
    }
}
