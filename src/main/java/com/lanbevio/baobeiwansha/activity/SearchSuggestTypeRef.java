/*
 * Fastjson type token that lets JSON.parseObject return the search-suggestion reply as a List of
 * String-to-String maps; the constructor only stores the handler.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

class SearchSuggestTypeRef extends TypeReference<List<Map<String, String>>> {
    final SearchHandler handler;

    SearchSuggestTypeRef(SearchHandler handler) {
        this.handler = handler;
    }
}
