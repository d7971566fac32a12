/*
 * Fastjson type token that makes JSON.parseObject return the search history as a List of String;
 * the constructor only stores the activity.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class SearchHistoryTypeRef extends TypeReference<List<String>> {
    final SearchActivity activity;

    SearchHistoryTypeRef(SearchActivity activity) {
        this.activity = activity;
    }
}
