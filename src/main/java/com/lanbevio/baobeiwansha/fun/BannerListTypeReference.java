/*
 * Captures List<Banner> as a generic type, so fastjson parses the banner reply into Banner objects
 * rather than generic JSON objects.
 */
package com.lanbevio.baobeiwansha.fun;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.Banner;

import java.util.List;

class BannerListTypeReference extends TypeReference<List<Banner>> {

    final FunHandler handler;

    BannerListTypeReference(FunHandler handler) {
        super();
        this.handler = handler;
    }
}
