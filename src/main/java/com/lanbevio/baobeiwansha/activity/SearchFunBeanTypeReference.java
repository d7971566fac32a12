/*
 * Fastjson TypeReference capturing List<FunPost> for parsing search results; it also keeps a
 * SearchHandler.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.List;

class SearchFunBeanTypeReference extends TypeReference<List<FunPost>> {

    final SearchHandler handler;

    SearchFunBeanTypeReference(SearchHandler handler) {
        super();
        this.handler = handler;
    }
}
