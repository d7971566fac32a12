/*
 * Summarizes a post for list display: id, title, excerpt, author, category id, cover, collect and
 * star flags, a collect count and a list of tags. Serializing an instance also serializes the tag
 * list, so each element in it must itself be serializable when that happens.
 */
package com.lanbevio.baobeiwansha.bean;

import java.io.Serializable;
import java.util.List;

public class FunPost implements Serializable{

    /**
     * A boxed Long that can be null; unboxing a null id throws NullPointerException.
     */
    private Long post_id;
    private String post_title;
    private String post_excerpt;
    private String post_author;
    /**
     * This id is an int, while post_id is a Long.
     */
    private int post_category_id;
    private String post_cover_image;

    /**
     * Both flags default to false when never set.
     */
    private boolean post_collect_flag;
    private boolean post_star_flag;

    private int post_collect_count;

    /**
     * Null until set, and shared by reference through the getter and setter.
     */
    private List<TagBean> post_tags;

    public int getPost_category_id() {
        return post_category_id;
    }

    public void setPost_category_id(int post_category_id) {
        this.post_category_id = post_category_id;
    }

    public Long getPost_id() {
        return post_id;
    }

    public void setPost_id(Long post_id) {
        this.post_id = post_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_excerpt() {
        return post_excerpt;
    }

    public void setPost_excerpt(String post_excerpt) {
        this.post_excerpt = post_excerpt;
    }

    public String getPost_author() {
        return post_author;
    }

    public void setPost_author(String post_author) {
        this.post_author = post_author;
    }

    public String getPost_cover_image() {
        return post_cover_image;
    }

    public void setPost_cover_image(String post_cover_image) {
        this.post_cover_image = post_cover_image;
    }

    public List<TagBean> getPost_tags() {
        return post_tags;
    }

    public void setPost_tags(List<TagBean> post_tags) {
        this.post_tags = post_tags;
    }

    public int getPost_collect_count() {
        return post_collect_count;
    }

    public void setPost_collect_count(int post_collect_count) {
        this.post_collect_count = post_collect_count;
    }

    public boolean isPost_collect_flag() {
        return post_collect_flag;
    }

    public void setPost_collect_flag(boolean post_collect_flag) {
        this.post_collect_flag = post_collect_flag;
    }

    public boolean isPost_star_flag() {
        return post_star_flag;
    }

    public void setPost_star_flag(boolean post_star_flag) {
        this.post_star_flag = post_star_flag;
    }

    @Override
    public String toString() {
        // Printed under the label FunBean. The category id is wrapped in quotes although it is an
        // int, so category 3 prints as post_category_id='3'.
        return "FunBean{" +
                "post_id=" + post_id +
                ", post_title='" + post_title + '\'' +
                ", post_excerpt='" + post_excerpt + '\'' +
                ", post_author='" + post_author + '\'' +
                ", post_category_id='" + post_category_id + '\'' +
                ", post_cover_image='" + post_cover_image + '\'' +
                ", post_collect_flag=" + post_collect_flag +
                ", post_star_flag=" + post_star_flag +
                ", post_collect_count=" + post_collect_count +
                ", post_tags=" + post_tags +
                '}';
    }
}
