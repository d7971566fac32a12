/*
 * Gives fastjson the full generic type List<Collection>, so CollectionHandler can parse a page of
 * collections.
 */
package com.lanbevio.baobeiwansha.mine.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.Collection;

import java.util.List;

class CollectionListReference extends TypeReference<List<Collection>> {
    final CollectionHandler handler;

    CollectionListReference(CollectionHandler handler) {
        this.handler = handler;
    }
}
