/*
 * Post data with primitive long ids, so post_id and author_id default to 0 rather than null. It
 * also holds the title, author icon and name, star count and flag, comment count, content and
 * images. It has no comment flag. Getters and setters are plain. toString prints every field,
 * ending with author_id and post_images.
 */
package com.lanbevio.baobeiwansha.bean;

import java.util.List;

public class SquareResponseBean {

    /**
     * A primitive long, so an unset value reads as 0, unlike the Long in SquareBean.
     */
    private long post_id;// 帖子ID
    private String post_title;// 帖子标题

    public String getPost_title() {
        return post_title;
    }

    private long author_id;// 用户ID

    public long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(long author_id) {
        this.author_id = author_id;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    private String post_icon;// 用户ICO链接

    public String getPost_icon() {
        return post_icon;
    }

    public void setPost_icon(String post_icon) {
        this.post_icon = post_icon;
    }

    private String post_author;// 用户名

    public String getPost_author() {
        return post_author;
    }

    public void setPost_author(String post_author) {
        this.post_author = post_author;
    }

    /**
     * Defaults to 0 until set.
     */
    private int post_star_count;// 点赞数量

    public int getPost_star_count() {
        return post_star_count;
    }

    public void setPost_star_count(int post_star_count) {
        this.post_star_count = post_star_count;
    }

    private int post_comment_count;// 评论数

    public int getPost_comment_count() {
        return post_comment_count;
    }

    public void setPost_comment_count(int post_comment_count) {
        this.post_comment_count = post_comment_count;
    }

    private String post_content;// 帖子内容

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    // 是否为点赞

    private boolean post_star_flag;

    /**
     * JavaBeans is-prefix getter; the value defaults to false.
     */
    public boolean isPost_star_flag() {
        return post_star_flag;
    }

    public void setPost_star_flag(boolean post_star_flag) {
        this.post_star_flag = post_star_flag;
    }

    /**
     * Stays null until setPost_images is called.
     */
    private List<Image> post_images;

    public List<Image> getPost_images() {
        return post_images;
    }

    public void setPost_images(List<Image> post_images) {
        this.post_images = post_images;
    }

    @Override
    public String toString() {
        return "SquareResponseBean{" +
                "post_id=" + post_id +
                ", post_icon='" + post_icon + '\'' +
                ", post_author='" + post_author + '\'' +
                ", post_title='" + post_title + '\'' +
                ", post_star_count=" + post_star_count +
                ", post_comment_count=" + post_comment_count +
                ", post_content='" + post_content + '\'' +
                ", post_star_flag=" + post_star_flag +
                ", author_id=" + author_id +
                ", post_images=" + post_images +
                '}';
    }
}
