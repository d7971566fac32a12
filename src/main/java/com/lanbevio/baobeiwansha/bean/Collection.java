/*
 * Describes one collected post by type, id, title, excerpt and image, with accessors and a
 * toString. The simple name Collection matches java.util.Collection, so a file that needs both
 * must write one of them fully qualified.
 */
package com.lanbevio.baobeiwansha.bean;

public class Collection {

    /**
     * A raw int with no named cases here; it defaults to 0 when unset.
     */
    private int post_type;
    /**
     * Primitive long, so a missing id reads as 0.
     */
    private long post_id;
    private String post_title;
    private String post_excerpt;
    private String post_image;

    public int getPost_type() {
        return post_type;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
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

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    @Override
    public String toString() {
        // Printed under the label CollectionBean.
        return "CollectionBean{" +
                "post_type=" + post_type +
                ", post_id=" + post_id +
                ", post_title='" + post_title + '\'' +
                ", post_excerpt='" + post_excerpt + '\'' +
                ", post_image='" + post_image + '\'' +
                '}';
    }
}
