/*
 * Carries the HashMap<String, String> type to fastjson through its generic superclass, for parsing
 * a JSON object into string values.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class StringMapTypeReference extends TypeReference<HashMap<String, String>>
{
    final AddBabyHandler handler;
    StringMapTypeReference(AddBabyHandler addBabyHandler) {
        super();
        handler = addBabyHandler;
    }
}
