/*
 * Subclasses TypeReference to capture List<VideoItem>, so fastjson can parse response data into a
 * typed list of video items.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.VideoItem;

import java.util.List;

class LessonListTypeReference extends TypeReference<List<VideoItem>> {

    final LessonListHandler handler;

    LessonListTypeReference(LessonListHandler handler) {
        this.handler = handler;
    }
}
