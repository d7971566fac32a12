/*
 * Carries one item of a lesson: its id, a raw int type, a link, name, length, cover image and a
 * second id named item_subdb_id. It is Serializable, and all its fields are primitives or Strings.
 */
package com.lanbevio.baobeiwansha.bean;

import java.io.Serializable;

public class LessonItem implements Serializable{

    private long item_id;
    /**
     * A raw int with no named cases here; it defaults to 0.
     */
    private int item_type;
    private String item_link;
    private String item_name;
    private int item_length;
    private String cover_image;

    /**
     * Primitive long, so an item that never received this id reads as 0.
     */
    private long item_subdb_id;

    public long getItem_subdb_id() {
        return item_subdb_id;
    }

    public void setItem_subdb_id(long item_subdb_id) {
        this.item_subdb_id = item_subdb_id;
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getItem_link() {
        return item_link;
    }

    public void setItem_link(String item_link) {
        this.item_link = item_link;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getItem_length() {
        return item_length;
    }

    public void setItem_length(int item_length) {
        this.item_length = item_length;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    @Override
    public String toString() {
        // Printed under the label LessonDetailBean. item_length is wrapped in quotes although it
        // is an int, and item_subdb_id is not printed.
        return "LessonDetailBean{" +
                "item_id=" + item_id +
                ", item_type=" + item_type +
                ", item_link='" + item_link + '\'' +
                ", item_name='" + item_name + '\'' +
                ", item_length='" + item_length + '\'' +
                ", cover_image='" + cover_image + '\'' +
                '}';
    }
}
