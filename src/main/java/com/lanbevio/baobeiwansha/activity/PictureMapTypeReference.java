/*
 * Gives fastjson the HashMap<String, Object> type for ResponseHandler's picture-upload reply,
 * whose pic_id entry is read.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class PictureMapTypeReference extends TypeReference<HashMap<String, Object>> {
    final ResponseHandler handler;

    PictureMapTypeReference(ResponseHandler handler) {
        this.handler = handler;
    }
}
