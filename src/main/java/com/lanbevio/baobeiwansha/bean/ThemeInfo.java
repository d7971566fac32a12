/*
 * Holds a theme's id, title, image and excerpt with accessors and a toString. It is not
 * Serializable.
 */
package com.lanbevio.baobeiwansha.bean;

public class ThemeInfo {

    /**
     * Primitive long, so a theme that was never given an id reads as 0.
     */
    private long theme_id;
    private String theme_title;
    private String theme_image;
    private String theme_excerpt;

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

    public String getTheme_image() {
        return theme_image;
    }

    public void setTheme_image(String theme_image) {
        this.theme_image = theme_image;
    }

    public String getTheme_excerpt() {
        return theme_excerpt;
    }

    public void setTheme_excerpt(String theme_excerpt) {
        this.theme_excerpt = theme_excerpt;
    }

    @Override
    public String toString() {
        // Printed under the label InitiateBean, so search logs for that text.
        return "InitiateBean{" +
                "theme_id=" + theme_id +
                ", theme_title='" + theme_title + '\'' +
                ", theme_image='" + theme_image + '\'' +
                ", theme_excerpt='" + theme_excerpt + '\'' +
                '}';
    }
}
