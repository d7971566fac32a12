/*
 * Post data: id, star count, comment count, title, content and image list. The fields are declared
 * among their accessors. Java allows a getter to use a field declared further down, so the order
 * has no effect. toString prints all six fields.
 */
package com.lanbevio.baobeiwansha.bean;

import java.util.List;

public class ShareBean {

    private long post_id;//帖子ID

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    /**
     * Defaults to 0 until set.
     */
    private int post_star_count;

    public int getPost_star_count() {
        return post_star_count;
    }

    public void setPost_star_count(int post_star_count) {
        this.post_star_count = post_star_count;
    }

    /**
     * Reads post_comment_count, which is declared further down the class.
     */
    public int getPost_comment_count() {
        return post_comment_count;
    }

    public void setPost_comment_count(int post_comment_count) {
        this.post_comment_count = post_comment_count;
    }

    // 帖子标题
    private String post_title;

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    // 评论数
    private int post_comment_count;

    // 帖子内容
    private String post_content;

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    // 帖子内图片
    private List<Image> post_images;

    public List<Image> getPost_images() {
        return post_images;
    }

    public void setPost_images(List<Image> post_images) {
        this.post_images = post_images;
    }

    @Override
    public String toString() {
        return "ShareBean{" +
                "post_id=" + post_id +
                ", post_star_count=" + post_star_count +
                ", post_comment_count=" + post_comment_count +
                ", post_title='" + post_title + '\'' +
                ", post_content='" + post_content + '\'' +
                ", post_images=" + post_images +
                '}';
    }
}
