/*
 * Fastjson TypeReference capturing List<String> for search history; it also holds its
 * SearchActivity.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class SearchHistoryTypeReference extends TypeReference<List<String>> {

    final SearchActivity activity;

    SearchHistoryTypeReference(SearchActivity activity) {
        super();
        this.activity = activity;
    }
}
