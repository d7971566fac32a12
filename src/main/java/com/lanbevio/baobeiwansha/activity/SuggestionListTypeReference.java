/*
 * Carries the List<FunPost> type to fastjson through its generic superclass, so SuggestionHandler
 * parses reply arrays into FunPost items.
 */
package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.List;

class SuggestionListTypeReference extends TypeReference<List<FunPost>>
{
    final SuggestionHandler handler;

    SuggestionListTypeReference(SuggestionHandler suggestionHandler) {
        super();
        handler = suggestionHandler;
    }
}
