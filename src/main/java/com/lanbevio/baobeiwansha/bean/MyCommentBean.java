/*
 * Holds one of the user's comments together with the post it belongs to: post type and id, comment
 * id, title, content, date and post image.
 */
package com.lanbevio.baobeiwansha.bean;

/**
 * 我的评论的json数据
 */
public class MyCommentBean {

    /**
     * post_type is an int code; this class gives its values no meaning.
     */
    private int post_type;
    /**
     * post_id is a long while comment_id is an int, so a comment id above 2,147,483,647 cannot be
     * held here.
     */
    private long post_id;
    private int comment_id;
    private String post_title;
    private String comment_content;
    /**
     * The date is a String stored as set; no parsing happens in this class.
     */
    private String comment_date;
    private String post_image;

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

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

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_date() {
        return comment_date;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    @Override
    public String toString() {
        // Prints under the label MyCommentResponse and leaves out post_image, the only field not
        // shown.
        return "MyCommentResponse{" +
                "post_type=" + post_type +
                ", post_id=" + post_id +
                ", comment_id=" + comment_id +
                ", post_title='" + post_title + '\'' +
                ", comment_content='" + comment_content + '\'' +
                ", comment_date='" + comment_date + '\'' +
                '}';
    }
}
