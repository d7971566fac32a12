/*
 * Carries a user's profile and session data: ids, name, gender, icon, gold, phone number,
 * notification id, token, a list of babies and three counts. Equality and hashing depend only on
 * user_id. The babies list is created the first time it is read, if it is still empty then.
 */
package com.lanbevio.baobeiwansha.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDetail implements Serializable{

    /**
     * A separate int that takes no part in equals, hashCode or toString.
     */
    private int id;
    /**
     * A boxed Long. When it is null, an instance equals only itself and hashes to 0.
     */
    private Long user_id;
    private String user_name;
    private int user_gender;
    private String user_icon_big_url;
    private String user_icon_small_url;
    private long user_icon_id;
    private int user_gold;
    private String phone_number;
    private String notification_id;
    /**
     * Stored as plain text, and toString prints it in full along with phone_number.
     */
    private String token;
    private List<BabyBean> babies;
    private int collect_count;
    private int comment_count;
    private int message_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUser_icon_id() {
        return user_icon_id;
    }

    public void setUser_icon_id(long user_icon_id) {
        this.user_icon_id = user_icon_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public Long getUser_id() {
        return user_id;
    }

    /**
     * Changing user_id changes both equals and hashCode. Don't change it while the object is in a
     * HashSet or is a HashMap key, or lookups will no longer find it.
     */
    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(int user_gender) {
        this.user_gender = user_gender;
    }

    public String getUser_icon_big_url() {
        return user_icon_big_url;
    }

    public void setUser_icon_big_url(String user_icon_big_url) {
        this.user_icon_big_url = user_icon_big_url;
    }

    public String getUser_icon_small_url() {
        return user_icon_small_url;
    }

    public void setUser_icon_small_url(String user_icon_small_url) {
        this.user_icon_small_url = user_icon_small_url;
    }

    public int getUser_gold() {
        return user_gold;
    }

    public void setUser_gold(int user_gold) {
        this.user_gold = user_gold;
    }

    /**
     * Never returns null. The first call on an unset field stores a new empty ArrayList, so items
     * added through the returned list stay in this object. After setBabies(null), the next call
     * creates a fresh list.
     */
    public List<BabyBean> getBabies() {
        if (babies == null){
            babies  = new ArrayList<>();
        }
        return babies;
    }

    /**
     * Stores the caller's list by reference, and passing null is allowed.
     */
    public void setBabies(List<BabyBean> babies) {
        this.babies = babies;
    }

    @Override
    public String toString() {
        // The output starts UserDetailBean{, user_id=, with a leading comma, and leaves out id. It
        // reads babies directly, so it prints babies=null if getBabies has not run since the list
        // was cleared.
        return "UserDetailBean{" +
                ", user_id=" + user_id +
                ", user_name='" + user_name + '\'' +
                ", user_gender=" + user_gender +
                ", user_icon_big_url='" + user_icon_big_url + '\'' +
                ", user_icon_small_url='" + user_icon_small_url + '\'' +
                ", user_icon_id=" + user_icon_id +
                ", user_gold=" + user_gold +
                ", phone_number='" + phone_number + '\'' +
                ", notification_id='" + notification_id + '\'' +
                ", token='" + token + '\'' +
                ", babies=" + babies +
                ", collect_count=" + collect_count +
                ", comment_count=" + comment_count +
                ", message_count=" + message_count +
                '}';
    }

    /**
     * Returns true for the same reference and false for any object that is not a UserDetail;
     * instanceof lets subclasses match. Otherwise two users are equal when this user_id is
     * non-null and equals the other one's. For example, two instances with user_id 42 and
     * different names are equal, while two with null ids are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserDetail)) return false;
        return user_id != null && user_id.equals(((UserDetail) o).getUser_id());
    }

    /**
     * Follows equals: users with the same user_id share a hash.
     */
    @Override
    public int hashCode() {
        // A null id gives 0. This stays consistent with equals, because an instance with a null id
        // equals only itself.
        return user_id != null ? user_id.hashCode() : 0;
    }

}
