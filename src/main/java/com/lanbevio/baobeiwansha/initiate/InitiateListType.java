/*
 * A fastjson TypeReference whose generic argument, List<ThemeInfo>, gives JSON.parseObject the
 * element type to build.
 */
package com.lanbevio.baobeiwansha.initiate;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.ThemeInfo;

import java.util.List;

class InitiateListType extends TypeReference<List<ThemeInfo>> {

	final InitiateHandler handler;

	InitiateListType(InitiateHandler handler) {
		this.handler = handler;
	}
}
