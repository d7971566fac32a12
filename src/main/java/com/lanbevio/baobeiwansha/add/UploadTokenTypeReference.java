/*
 * Gives fastjson the HashMap<String, String> type, so the token reply parses into a string map
 * that PublishHandler reads for uploadtoken.
 */
package com.lanbevio.baobeiwansha.add;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class UploadTokenTypeReference extends TypeReference<HashMap<String, String>> {
    final PublishHandler handler;

    UploadTokenTypeReference(PublishHandler publishHandler) {
        super();
        handler = publishHandler;
    }
}
