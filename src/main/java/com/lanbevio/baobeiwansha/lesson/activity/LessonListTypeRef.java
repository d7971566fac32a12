/*
 * Fastjson type token: subclassing TypeReference captures List<Lesson>, so JSON.parseObject builds
 * typed Lesson elements.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.Lesson;

import java.util.List;

class LessonListTypeRef extends TypeReference<List<Lesson>> {
    final CategoryDetailHandler handler;

    LessonListTypeRef(CategoryDetailHandler handler) {
        this.handler = handler;
    }
}
