/*
 * Request data made of a user name, id3rdp, type3rdp, an icon URL, a notification id, an int
 * gender code and wxunionid. toString omits gender and wxunionid.
 */
package com.lanbevio.baobeiwansha.bean;

public class ThirdRequestBean {
    private String username;
    private String id3rdp;
    private String type3rdp;
    private String iconurl;
    private String notificationid;
    /**
     * A primitive int, so an unset gender reads as 0.
     */
    private int gender;//性别
    private String wxunionid;


    public String getWxunionid() {
        return wxunionid;
    }

    public void setWxunionid(String wxunionid) {
        this.wxunionid = wxunionid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId3rdp() {
        return id3rdp;
    }

    public void setId3rdp(String id3rdp) {
        this.id3rdp = id3rdp;
    }

    public String getType3rdp() {
        return type3rdp;
    }

    public void setType3rdp(String type3rdp) {
        this.type3rdp = type3rdp;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }

    @Override
    public String toString() {
        return "ThirdRequestBean{" +
                "username='" + username + '\'' +
                ", id3rdp='" + id3rdp + '\'' +
                ", type3rdp='" + type3rdp + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", notificationid='" + notificationid + '\'' +
                '}';
    }
}
