/*
 * Describes one picture by id, name, big and small URLs, and width and height, with accessors and
 * a toString. It is not Serializable, unlike some of its sibling types.
 */
package com.lanbevio.baobeiwansha.bean;

public class Image {

    private long pic_id;
    private String pic_image_big_url;
    private String pic_image_small_url;
    /**
     * Width and height default to 0. Any ratio derived from them must guard against a zero
     * divisor, and in int arithmetic 300 / 400 is 0, so convert to double first.
     */
    private int pic_w;
    private int pic_h;
    private String pic_name;

    public int getPic_h() {
        return pic_h;
    }

    public void setPic_h(int pic_h) {
        this.pic_h = pic_h;
    }

    public int getPic_w() {
        return pic_w;
    }

    public void setPic_w(int pic_w) {
        this.pic_w = pic_w;
    }

    public long getPic_id() {
        return pic_id;
    }

    public void setPic_id(long pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_image_big_url() {
        return pic_image_big_url;
    }

    public void setPic_image_big_url(String pic_image_big_url) {
        this.pic_image_big_url = pic_image_big_url;
    }

    public String getPic_image_small_url() {
        return pic_image_small_url;
    }

    public void setPic_image_small_url(String pic_image_small_url) {
        this.pic_image_small_url = pic_image_small_url;
    }

    public String getPic_name() {
        return pic_name;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    @Override
    public String toString() {
        // Printed under the label ImageBean.
        return "ImageBean{" +
                "pic_id=" + pic_id +
                ", pic_image_big_url='" + pic_image_big_url + '\'' +
                ", pic_image_small_url='" + pic_image_small_url + '\'' +
                ", pic_w=" + pic_w +
                ", pic_h=" + pic_h +
                ", pic_name='" + pic_name + '\'' +
                '}';
    }
}
