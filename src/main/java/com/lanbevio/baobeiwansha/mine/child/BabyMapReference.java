/*
 * Gives fastjson the full generic type HashMap<String, String>, so a JSON object parses into a
 * string-to-string map.
 */
package com.lanbevio.baobeiwansha.mine.child;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class BabyMapReference extends TypeReference<HashMap<String, String>> {
    final BabyDetailHandler handler;

    BabyMapReference(BabyDetailHandler handler) {
        this.handler = handler;
    }
}
