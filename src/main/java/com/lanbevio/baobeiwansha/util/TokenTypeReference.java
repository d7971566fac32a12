/*
 * Concrete TypeReference subclass that carries the generic type HashMap<String, String>, so
 * JSON.parseObject can return token data as that map type.
 */
package com.lanbevio.baobeiwansha.util;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class TokenTypeReference extends TypeReference<HashMap<String, String>> {
    final TokenResponseHandler owner;

    TokenTypeReference(TokenResponseHandler ownerActivity) {
        owner=ownerActivity;
    }
}
