package com.lanbevio.baobeiwansha.initiate.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.FunPost;

import java.util.List;

/**
 * Subclassing keeps List<FunPost> in the generic superclass, so fastjson can build FunPost
 * elements.
 */
class DetailTypeReference extends TypeReference<List<FunPost>> {
	final DetailHandler adapter;

	DetailTypeReference(DetailHandler detailHandler) {
		adapter = detailHandler;
	}
}
