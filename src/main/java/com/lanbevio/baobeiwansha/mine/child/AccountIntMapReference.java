/*
 * A fastjson TypeReference carrying HashMap<String, Integer>, so AccountHandler can parse reply
 * maps with integer values.
 */
package com.lanbevio.baobeiwansha.mine.child;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class AccountIntMapReference extends TypeReference<HashMap<String, Integer>> {
    final AccountHandler handler;

    AccountIntMapReference(AccountHandler handler) {
        this.handler = handler;
    }
}
