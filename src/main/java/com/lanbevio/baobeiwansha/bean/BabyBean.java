/*
 * Serializable holder of one child's profile: id, gender code, name, birthday, an icon id and two
 * icon URLs. Being Serializable, it can be put into a Bundle or Intent extra as a whole. It offers
 * plain getters and setters and a toString that lists every field.
 */
package com.lanbevio.baobeiwansha.bean;

import java.io.Serializable;
import java.util.Date;

public class BabyBean implements Serializable {
    /**
     * A boxed Long, so it can be null until set, unlike the int gender, which defaults to 0.
     */
    private Long baby_id;
    private int baby_gender;
    private String baby_name;
    /**
     * Held as a java.util.Date, so callers format and parse it themselves.
     */
    private Date baby_birthday;
    private String baby_icon_id;
    private String baby_icon_big_url;
    private String baby_icon_small_url;

    public Long getBaby_id() {
        return baby_id;
    }

    public void setBaby_id(Long baby_id) {
        this.baby_id = baby_id;
    }

    public int getBaby_gender() {
        return baby_gender;
    }

    public void setBaby_gender(int baby_gender) {
        this.baby_gender = baby_gender;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }

    public Date getBaby_birthday() {
        return baby_birthday;
    }

    public void setBaby_birthday(Date baby_birthday) {
        this.baby_birthday = baby_birthday;
    }

    public String getBaby_icon_id() {
        return baby_icon_id;
    }

    public void setBaby_icon_id(String baby_icon_id) {
        this.baby_icon_id = baby_icon_id;
    }

    public String getBaby_icon_big_url() {
        return baby_icon_big_url;
    }

    public void setBaby_icon_big_url(String baby_icon_big_url) {
        this.baby_icon_big_url = baby_icon_big_url;
    }

    public String getBaby_icon_small_url() {
        return baby_icon_small_url;
    }

    public void setBaby_icon_small_url(String baby_icon_small_url) {
        this.baby_icon_small_url = baby_icon_small_url;
    }

    @Override
    public String toString() {
        // Prints each field in declaration order. String fields are quoted and null values print
        // as null.
        return "BabyBean{" +
                ", baby_id=" + baby_id +
                ", baby_gender=" + baby_gender +
                ", baby_name='" + baby_name + '\'' +
                ", baby_birthday=" + baby_birthday +
                ", baby_icon_id='" + baby_icon_id + '\'' +
                ", baby_icon_big_url='" + baby_icon_big_url + '\'' +
                ", baby_icon_small_url='" + baby_icon_small_url + '\'' +
                '}';
    }
}
