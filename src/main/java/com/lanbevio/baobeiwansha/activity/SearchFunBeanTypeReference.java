package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunBean;

import java.util.List;

class SearchFunBeanTypeReference extends TypeReference<List<FunBean>> {

    final SearchHandler handler;

    SearchFunBeanTypeReference(SearchHandler handler) {
        super();
        this.handler = handler;
    }
}
