/*
 * Keeps List<FunPost> in the TypeReference subclass signature so fastjson's parseObject builds
 * FunPost elements for CollectableFunHandler.
 */
package com.lanbevio.baobeiwansha.fun.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.List;

class CollectableFunTypeReference extends TypeReference<List<FunPost>> {
    final CollectableFunHandler handler;

    CollectableFunTypeReference(CollectableFunHandler collectableFunHandler) {
        this.handler = collectableFunHandler;
    }
}
