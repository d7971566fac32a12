/*
 * Holds one banner record as plain mutable fields, each with a getter and setter, plus a toString
 * for logging; it validates and computes nothing. It is Serializable but declares no
 * serialVersionUID, so Java derives the ID from the class shape, and adding, removing or retyping
 * a field makes copies serialized earlier unreadable.
 */
package com.lanbevio.baobeiwansha.bean;

import java.io.Serializable;

public class Banner implements Serializable{

    /**
     * The ids are primitive long, so a banner whose ids were never set reports 0 rather than null.
     */
    private long banner_id;
    private String banner_name;
    private String banner_image_url;
    /**
     * Kept as a raw int; nothing here limits its range or maps it to named cases.
     */
    private int banner_type;
    private long banner_post_id;
    private long banner_tag_id;
    /**
     * Strings left unset stay null, and toString prints them as the text null.
     */
    private String banner_h5_link;

    public long getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(long banner_id) {
        this.banner_id = banner_id;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public String getBanner_image_url() {
        return banner_image_url;
    }

    public void setBanner_image_url(String banner_image_url) {
        this.banner_image_url = banner_image_url;
    }

    public int getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(int banner_type) {
        this.banner_type = banner_type;
    }

    public long getBanner_post_id() {
        return banner_post_id;
    }

    public void setBanner_post_id(long banner_post_id) {
        this.banner_post_id = banner_post_id;
    }

    public long getBanner_tag_id() {
        return banner_tag_id;
    }

    public void setBanner_tag_id(long banner_tag_id) {
        this.banner_tag_id = banner_tag_id;
    }

    public String getBanner_h5_link() {
        return banner_h5_link;
    }

    public void setBanner_h5_link(String banner_h5_link) {
        this.banner_h5_link = banner_h5_link;
    }

    @Override
    public String toString() {
        // The printed label is BannerBean rather than the class name, so search logs for that
        // text.
        return "BannerBean{" +
                "banner_id=" + banner_id +
                ", banner_name='" + banner_name + '\'' +
                ", banner_image_url='" + banner_image_url + '\'' +
                ", banner_type=" + banner_type +
                ", banner_post_id=" + banner_post_id +
                ", banner_tag_id=" + banner_tag_id +
                ", banner_h5_link=" + banner_h5_link +
                '}';
    }
}
