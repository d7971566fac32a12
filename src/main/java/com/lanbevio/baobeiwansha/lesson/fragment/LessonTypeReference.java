/*
 * Subclassing fastjson's TypeReference keeps the List<LessonResponseBean> element type at runtime,
 * so parsing builds LessonResponseBean items instead of plain maps.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.LessonResponseBean;

import java.util.List;

class LessonTypeReference extends TypeReference<List<LessonResponseBean>> {
    private final LessonHandler handler;

    LessonTypeReference(LessonHandler handler) {
        this.handler = handler;
    }
}
