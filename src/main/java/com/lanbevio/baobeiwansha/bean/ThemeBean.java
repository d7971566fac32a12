/*
 * A theme with a numeric id, a title and a list of FunPost items. toString nests each post's own
 * toString inside its output.
 */
package com.lanbevio.baobeiwansha.bean;

import java.util.List;

public class ThemeBean {

    private long theme_id;
    private String theme_title;
    /**
     * Null until set; no empty list is supplied.
     */
    private List<FunPost> posts_info;

    public long getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(long theme_id) {
        this.theme_id = theme_id;
    }

    public String getTheme_title() {
        return theme_title;
    }

    public void setTheme_title(String theme_title) {
        this.theme_title = theme_title;
    }

    public List<FunPost> getPosts_info() {
        return posts_info;
    }

    public void setPosts_info(List<FunPost> posts_info) {
        this.posts_info = posts_info;
    }

    @Override
    public String toString() {
        return "ThemeBean{" +
                "theme_id=" + theme_id +
                ", theme_title='" + theme_title + '\'' +
                ", posts_info=" + posts_info +
                '}';
    }
}
