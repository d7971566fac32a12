/*
 * Holds one label string with a list of Category entries; both are stored and returned as given,
 * and toString prints them under the name LessonResponse.
 */
package com.lanbevio.baobeiwansha.bean;

import java.util.List;

/**
 * 课程的响应数据
 */
public class LessonResponseBean {
    private String label;
    private List<Category> list;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<Category> getList() {
        return list;
    }

    public void setList(List<Category> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "LessonResponse{" +
                "label='" + label + '\'' +
                ", list=" + list +
                '}';
    }
}
