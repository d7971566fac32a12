/*
 * Fastjson type token that keeps the generic List<FunPost> type at runtime, so SortResponseHandler
 * can parse response data into that list. The stored handler is not otherwise used.
 */
package com.lanbevio.baobeiwansha.add.sort;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.List;

class FunListTypeRef extends TypeReference<List<FunPost>> {
    final SortResponseHandler handler;

    FunListTypeRef(SortResponseHandler handler) {
        this.handler = handler;
    }
}
