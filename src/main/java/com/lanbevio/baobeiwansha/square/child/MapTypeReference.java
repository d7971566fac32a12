/*
 * Subclassing keeps HashMap<String, String> visible to fastjson at runtime when the handler parses
 * a response carrying pic_id.
 */
package com.lanbevio.baobeiwansha.square.child;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class MapTypeReference extends TypeReference<HashMap<String, String>> {
    final SquareDetailHandler activity;

    MapTypeReference(SquareDetailHandler context) {
        this.activity = context;
    }
}
