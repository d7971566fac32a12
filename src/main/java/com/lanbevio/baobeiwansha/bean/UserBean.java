/*
 * User record with a boxed Long id, a name, an int gender code and an icon string. It overrides no
 * toString, so printing it gives Object's default class-and-hash form.
 */
package com.lanbevio.baobeiwansha.bean;

public class UserBean {
    /**
     * Boxed, so an unset id is null rather than 0.
     */
    private Long userid;
    private String username;
    private int usergender;
    private String usericon;

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUsergender() {
        return usergender;
    }

    public void setUsergender(int usergender) {
        this.usergender = usergender;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }
}
