/*
 * Subclasses fastjson's TypeReference so the full List<FunPost> type survives erasure for JSON
 * parsing; it also holds a FunSortHandler.
 */
package com.lanbevio.baobeiwansha.fun.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.List;

/*default package*/class ListTypeReference extends TypeReference<List<FunPost>> {
    final FunSortHandler owner;

    /*default package*/ListTypeReference(FunSortHandler owner) {
        super();
        this.owner = owner;
    }
}
