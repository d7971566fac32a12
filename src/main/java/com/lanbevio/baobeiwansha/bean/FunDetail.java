/*
 * Carries a post's full detail: its id, title, content, cover, comment and star counts, two
 * per-user flags, a list of recommendations, author, excerpt, purchase links and category name. It
 * is not Serializable, even though the BuyLink items it holds are.
 */
package com.lanbevio.baobeiwansha.bean;

import java.util.List;

public class FunDetail {
    /**
     * A boxed Long, so it can be null, and getPost_id then returns null; unboxing that into a long
     * throws NullPointerException.
     */
    private Long post_id;
    private String post_title;
    private String post_content;
    private String post_cover_image;
    /**
     * Counts are int and default to 0 when absent.
     */
    private int post_comment_count;
    private int post_star_count;

    /**
     * Both flags default to false when never set.
     */
    private boolean post_collect_flag;
    private boolean post_star_flag;

    /**
     * Null until set; the getter returns the stored list itself, so edits made through it change
     * this object.
     */
    private List<RecommendBean> post_recommends;

    private String post_author;
    private String post_excerpt;

    /**
     * Typed as BuyLink, not FunActionLink, so code filling this list must build BuyLink objects.
     */
    private List<BuyLink> post_action_links;

    private String category_name;

    public List<BuyLink> getPost_action_links() {
        return post_action_links;
    }

    public void setPost_action_links(List<BuyLink> post_action_links) {
        this.post_action_links = post_action_links;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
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

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getPost_cover_image() {
        return post_cover_image;
    }

    public void setPost_cover_image(String post_cover_image) {
        this.post_cover_image = post_cover_image;
    }

    public int getPost_comment_count() {
        return post_comment_count;
    }

    public void setPost_comment_count(int post_comment_count) {
        this.post_comment_count = post_comment_count;
    }

    public int getPost_star_count() {
        return post_star_count;
    }

    public void setPost_star_count(int post_star_count) {
        this.post_star_count = post_star_count;
    }

    public List<RecommendBean> getPost_recommends() {
        return post_recommends;
    }

    public void setPost_recommends(List<RecommendBean> post_recommends) {
        this.post_recommends = post_recommends;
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
        // The first three entries are joined with no separator, so a post with id 5 that is
        // collected but not starred begins post_id=5post_collect_flag=truepost_star_flag=false.
        // Author, excerpt, action links and category name are not printed.
        return "FunDetailBean{" +
                "post_id=" + post_id +
                "post_collect_flag=" + post_collect_flag +
                "post_star_flag=" + post_star_flag +
                ", post_title='" + post_title + '\'' +
                ", post_content='" + post_content + '\'' +
                ", post_cover_image='" + post_cover_image + '\'' +
                ", post_comment_count=" + post_comment_count +
                ", post_star_count=" + post_star_count +
                ", post_recommends=" + post_recommends +
                '}';
    }
}
