/*
 * Carries a category's id, name and cover image in mutable fields with matching accessors. Unlike
 * several sibling classes it is neither Serializable nor given a toString, so logging it prints
 * the default class@hash form.
 */
package com.lanbevio.baobeiwansha.bean;

public class Category {

    /**
     * Primitive long, so an id that was never set reads as 0.
     */
    private long category_id;
    private String category_name;
    private String category_cover_image;

    public long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_cover_image() {
        return category_cover_image;
    }

    public void setCategory_cover_image(String category_cover_image) {
        this.category_cover_image = category_cover_image;
    }
}
