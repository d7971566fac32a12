/*
 * Captures HashMap<String, Integer>, so fastjson parses the red-spot reply into integer values
 * that FunHandler can unbox.
 */
package com.lanbevio.baobeiwansha.fun;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class RedspotTypeReference extends TypeReference<HashMap<String, Integer>> {

    final FunHandler handler;

    RedspotTypeReference(FunHandler handler) {
        super();
        this.handler = handler;
    }
}
