/*
 * Gives fastjson the HashMap<String, String> type, so upload replies parse into a string map that
 * PublishHandler reads for pic_id.
 */
package com.lanbevio.baobeiwansha.add;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class PicIdTypeReference extends TypeReference<HashMap<String, String>> {
    final PublishHandler handler;

    PicIdTypeReference(PublishHandler publishHandler) {
        super();
        handler = publishHandler;
    }

}
