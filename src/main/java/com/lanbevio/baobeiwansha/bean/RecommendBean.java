/*
 * Holds one recommended post: its category id and category name, post id, cover image and title,
 * each through a get/set pair that stores the value unchanged.
 */
package com.lanbevio.baobeiwansha.bean;

public class RecommendBean {

    /**
     * The numeric category id and the post_category string are separate fields; setting one does
     * not update the other.
     */
    private int post_category_id;
    /**
     * A long that stays 0 in a new bean until setPost_id is called.
     */
    private long post_id;
    private String post_cover_image;
    private String post_title;
    private String post_category;

    public int getPost_category_id() {
        return post_category_id;
    }

    public void setPost_category_id(int post_category_id) {
        this.post_category_id = post_category_id;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public String getPost_cover_image() {
        return post_cover_image;
    }

    public void setPost_cover_image(String post_cover_image) {
        this.post_cover_image = post_cover_image;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_category() {
        return post_category;
    }

    public void setPost_category(String post_category) {
        this.post_category = post_category;
    }

    @Override
    public String toString() {
        // Prints post_id, cover image, title and category but leaves out post_category_id.
        return "RecommendBean{" +
                "post_id=" + post_id +
                ", post_cover_image='" + post_cover_image + '\'' +
                ", post_title='" + post_title + '\'' +
                ", post_category='" + post_category + '\'' +
                '}';
    }
}
