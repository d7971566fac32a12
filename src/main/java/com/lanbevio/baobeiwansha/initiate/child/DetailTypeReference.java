package com.lanbevio.baobeiwansha.initiate.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunBean;

import java.util.List;

/**
 * Subclassing keeps List<FunBean> in the generic superclass, so fastjson can build FunBean
 * elements.
 */
class DetailTypeReference extends TypeReference<List<FunBean>> {
	final DetailHandler adapter;

	DetailTypeReference(DetailHandler detailHandler) {
		adapter = detailHandler;
	}
}
