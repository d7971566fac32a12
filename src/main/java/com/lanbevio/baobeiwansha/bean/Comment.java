/*
 * Carries one comment: the author's id, name and icon in two sizes, the text, an optional picture
 * in two sizes with its width and height, and the parent comment's id and text. It has no equals
 * or hashCode override, so two instances are equal only when they are the same object, even if
 * their comment_id values match.
 */
package com.lanbevio.baobeiwansha.bean;

public class Comment {
    /**
     * All ids are primitive long, so any id that was never set, the parent id included, reads as 0
     * rather than null.
     */
    private long user_id;
    private long comment_id;
    private long user_icon_id;
    /**
     * The icon and the attached picture each keep a separate big and small URL; nothing here
     * requires both of a pair to be set.
     */
    private String user_icon_big_url;
    private String user_icon_small_url;
    private String user_name;
    private String comment_content;
    private String comment_pic_small_url;
    private String comment_pic_big_url;
    private long comment_parent_id;
    private String comment_parent_content;

    /**
     * Width and height default to 0. A caller computing an aspect ratio as width / height in int
     * arithmetic throws ArithmeticException on an unset height, and for example 300 / 400 gives 0,
     * so cast to double and guard the zero first.
     */
    private int comment_pic_width;
    private int comment_pic_height;

    public long getUser_icon_id() {
        return user_icon_id;
    }

    public void setUser_icon_id(long user_icon_id) {
        this.user_icon_id = user_icon_id;
    }

    public int getComment_pic_width() {
        return comment_pic_width;
    }

    public void setComment_pic_width(int comment_pic_width) {
        this.comment_pic_width = comment_pic_width;
    }

    public int getComment_pic_height() {
        return comment_pic_height;
    }

    public void setComment_pic_height(int comment_pic_height) {
        this.comment_pic_height = comment_pic_height;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_icon_small_url() {
        return user_icon_small_url;
    }

    public void setUser_icon_small_url(String user_icon_small_url) {
        this.user_icon_small_url = user_icon_small_url;
    }

    public String getUser_icon_big_url() {
        return user_icon_big_url;
    }

    public void setUser_icon_big_url(String user_icon_big_url) {
        this.user_icon_big_url = user_icon_big_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_pic_small_url() {
        return comment_pic_small_url;
    }

    public void setComment_pic_small_url(String comment_pic_small_url) {
        this.comment_pic_small_url = comment_pic_small_url;
    }

    public String getComment_pic_big_url() {
        return comment_pic_big_url;
    }

    public void setComment_pic_big_url(String comment_pic_big_url) {
        this.comment_pic_big_url = comment_pic_big_url;
    }

    public long getComment_parent_id() {
        return comment_parent_id;
    }

    public void setComment_parent_id(long comment_parent_id) {
        this.comment_parent_id = comment_parent_id;
    }

    public String getComment_parent_content() {
        return comment_parent_content;
    }

    public void setComment_parent_content(String comment_parent_content) {
        this.comment_parent_content = comment_parent_content;
    }

    @Override
    public String toString() {
        // Printed under the label CommentBean. It leaves out user_icon_id, comment_pic_width and
        // comment_pic_height. The parent id is wrapped in quotes although it is a long, so an
        // unset one prints as comment_parent_id='0'.
        return "CommentBean{" +
                "user_id=" + user_id +
                ", comment_id=" + comment_id +
                ", user_icon_big_url='" + user_icon_big_url + '\'' +
                ", user_icon_small_url='" + user_icon_small_url + '\'' +
                ", user_name='" + user_name + '\'' +
                ", comment_content='" + comment_content + '\'' +
                ", comment_pic_small_url='" + comment_pic_small_url + '\'' +
                ", comment_pic_big_url='" + comment_pic_big_url + '\'' +
                ", comment_parent_id='" + comment_parent_id + '\'' +
                ", comment_parent_content='" + comment_parent_content + '\'' +
                '}';
    }
}
