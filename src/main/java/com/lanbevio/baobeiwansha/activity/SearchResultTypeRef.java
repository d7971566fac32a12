/*
 * Fastjson type token that makes JSON.parseObject return the search-result reply as a List of
 * FunPost; the constructor only stores the handler.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.List;

class SearchResultTypeRef extends TypeReference<List<FunPost>> {
    final SearchHandler handler;

    SearchResultTypeRef(SearchHandler handler) {
        this.handler = handler;
    }
}
