/*
 * Carries the HashMap<String,String> type to fastjson so JSON parses into a string-to-string map.
 */
package com.lanbevio.baobeiwansha.mine.child;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class AccountMapType extends TypeReference<HashMap<String,String>>{
    final AccountHandler handler;
    AccountMapType(AccountHandler handler){
        this.handler = handler;
    }
}
