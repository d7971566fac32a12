/*
 * Captures the List<FunPost> type so fastjson can parse the response data into typed FunPost
 * elements.
 */
package com.lanbevio.baobeiwansha.fun.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.List;

class GameListTypeToken extends TypeReference<List<FunPost>> {
    final GameListHandler handler;

    GameListTypeToken(GameListHandler handler) {
        this.handler = handler;
    }
}
