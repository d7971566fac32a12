/*
 * Fastjson type token that parses the upload reply into a String-to-String HashMap.
 */
package com.lanbevio.baobeiwansha.square.child;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class MapTypeRef extends TypeReference<HashMap<String, String>> {
    MapTypeRef(DetailResponseHandler detailResponseHandler) {
    }
}
