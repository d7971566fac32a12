package com.lanbevio.baobeiwansha.fun.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunBean;

import java.util.List;

/*default package*/class ListTypeReference extends TypeReference<List<FunBean>> {
    final FunHandler owner;

    /*default package*/ListTypeReference(FunHandler owner) {
        super();
        this.owner = owner;
    }
}
