/*
 * Fastjson TypeReference capturing List<Map<String,String>> for hot tags; it also holds its
 * SearchHandler.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

class SearchHotTagsTypeReference extends TypeReference<List<Map<String,String>>> {

    final SearchHandler handler;

    SearchHotTagsTypeReference(SearchHandler handler) {
        super();
        this.handler = handler;
    }
}
