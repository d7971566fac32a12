/*
 * Serializable wrapper around one tag string, with a toString that quotes the value.
 */
package com.lanbevio.baobeiwansha.bean;

import java.io.Serializable;

public class TagBean implements Serializable{
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "TagBean{" +
                "tag='" + tag + '\'' +
                '}';
    }
}
