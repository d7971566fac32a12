/*
 * A TypeReference subclass that gives fastjson the full List<SquareBean> type at runtime;
 * SquareListHandler passes itself in when it parses the list.
 */
package com.lanbevio.baobeiwansha.square;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.SquareBean;

import java.util.List;

class SquareBeanListType extends TypeReference<List<SquareBean>> {
    final SquareListHandler handler;

    SquareBeanListType(SquareListHandler handler) {
        this.handler = handler;
    }
}
