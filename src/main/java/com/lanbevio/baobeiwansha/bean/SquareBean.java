/*
 * One post as shown in a list. It holds the post id, author icon link and name, images, star flag
 * and count, title, content, and comment flag and count. Both flags default to false and both
 * counts to 0. The id is a boxed Long that stays null until set. toString prints every field.
 */
package com.lanbevio.baobeiwansha.bean;

import java.util.List;

public class SquareBean {

    /**
     * Boxed, so an unset id is null rather than 0.
     */
    private Long post_id;

    public Long getPost_id() {
        return post_id;
    }

    public void setPost_id(Long post_id) {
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
     * No default is assigned, so the list stays null until setPost_images runs.
     */
    private List<Image> post_images;

    public List<Image> getPost_images() {
        return post_images;
    }

    public void setPost_images(List<Image> post_images) {
        this.post_images = post_images;
    }

    private boolean post_star_flag;//是否为点赞

    /**
     * Uses the JavaBeans is-prefix form for booleans, so bean tools see the property as
     * post_star_flag.
     */
    public boolean isPost_star_flag() {
        return post_star_flag;
    }

    public void setPost_star_flag(boolean post_star_flag) {
        this.post_star_flag = post_star_flag;
    }

    private int post_star_count;//点赞数

    public int getPost_star_count() {
        return post_star_count;
    }

    public void setPost_star_count(int post_star_count) {
        this.post_star_count = post_star_count;
    }

    private String post_title;// 帖子标题

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    private String post_content;// 帖子内容

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    private boolean post_comment_flag;// 是否评论过

    /**
     * Same is-prefix form as isPost_star_flag; it defaults to false.
     */
    public boolean isPost_comment_flag() {
        return post_comment_flag;
    }

    public void setPost_comment_flag(boolean post_comment_flag) {
        this.post_comment_flag = post_comment_flag;
    }

    private int post_comment_count;// 评论数

    public int getPost_comment_count() {
        return post_comment_count;
    }

    public void setPost_comment_count(int post_comment_count) {
        this.post_comment_count = post_comment_count;
    }

    /**
     * Lists the counts before title and content, and the two flags after them; the order differs
     * from the field declarations.
     */
    @Override
    public String toString() {
        return "SquareBean{" +
                "post_id=" + post_id +
                ", post_icon='" + post_icon + '\'' +
                ", post_author='" + post_author + '\'' +
                ", post_star_count=" + post_star_count +
                ", post_comment_count=" + post_comment_count +
                ", post_title='" + post_title + '\'' +
                ", post_content='" + post_content + '\'' +
                ", post_star_flag=" + post_star_flag +
                ", post_comment_flag=" + post_comment_flag +
                ", post_images=" + post_images +
                '}';
    }
}
