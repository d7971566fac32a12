/*
 * Holds one poster's id, title and image string, each through a get/set pair that stores the value
 * unchanged.
 */
package com.lanbevio.baobeiwansha.bean;

public class PosterBean {

    /**
     * The id is a long; a new bean holds 0 until setPoster_id is called.
     */
    private long poster_id;
    private String poster_title;
    private String poster_img;

    public long getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(long poster_id) {
        this.poster_id = poster_id;
    }

    public String getPoster_title() {
        return poster_title;
    }

    public void setPoster_title(String poster_title) {
        this.poster_title = poster_title;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public void setPoster_img(String poster_img) {
        this.poster_img = poster_img;
    }

    @Override
    public String toString() {
        // Prints all three fields under the label PosterBean, quoting the two strings.
        return "PosterBean{" +
                "poster_id=" + poster_id +
                ", poster_title='" + poster_title + '\'' +
                ", poster_img='" + poster_img + '\'' +
                '}';
    }
}
