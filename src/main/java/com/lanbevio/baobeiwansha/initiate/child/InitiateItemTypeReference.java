/*
 * Keeps the generic type List<FunPost> in a TypeReference subclass, so that fastjson can parse the
 * handler's reply into a typed list.
 */
package com.lanbevio.baobeiwansha.initiate.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.List;

class InitiateItemTypeReference extends TypeReference<List<FunPost>>{
    final InitiateDetailHandler handler;

    InitiateItemTypeReference(InitiateDetailHandler handler) {
        this.handler = handler;
    }
}
