/*
 * Captures the List<FunPost> type so fastjson can parse the response data into FunPost elements
 * and not generic maps.
 */
package com.lanbevio.baobeiwansha.fun.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.List;

class BookListTypeToken extends TypeReference<List<FunPost>> {
    final BookListHandler handler;

    BookListTypeToken(BookListHandler handler) {
        this.handler = handler;
    }
}
