/*
 * Fastjson type token that makes JSON.parseObject return the hot-search reply as a List of
 * String-to-String maps; the constructor only stores the handler.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

class HotSearchTypeRef extends TypeReference<List<Map<String, String>>> {
    final SearchHandler handler;

    HotSearchTypeRef(SearchHandler handler) {
        this.handler = handler;
    }
}
