/*
 * A fastjson TypeReference carrying HashMap<String, String>, so AccountHandler can parse the
 * upload-token reply map.
 */
package com.lanbevio.baobeiwansha.mine.child;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class AccountStringMapReference extends TypeReference<HashMap<String, String>> {
    final AccountHandler handler;

    AccountStringMapReference(AccountHandler handler) {
        this.handler = handler;
    }
}
