/*
 * Carries HashMap<String, Object> to fastjson through its generic superclass, so a JSON object
 * parses with untyped values.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class ObjectMapTypeReference extends TypeReference<HashMap<String, Object>>
{
    final AddBabyHandler handler;
    ObjectMapTypeReference(AddBabyHandler addBabyHandler) {
        super();
        handler = addBabyHandler;
    }
}
