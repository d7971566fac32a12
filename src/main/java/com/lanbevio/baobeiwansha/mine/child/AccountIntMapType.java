/*
 * Carries the HashMap<String,Integer> type to fastjson so JSON parses into a string-to-integer
 * map.
 */
package com.lanbevio.baobeiwansha.mine.child;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class AccountIntMapType extends TypeReference<HashMap<String,Integer>>{
    final AccountHandler handler;
    AccountIntMapType(AccountHandler handler){
        this.handler = handler;
    }
}
