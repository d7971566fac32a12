/*
 * Holds the data of one notification: message type, post id, url, title and baby id.
 */
package com.lanbevio.baobeiwansha.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with Java serialization, for example into
 * an Intent extra or Bundle; all five field types here are serializable.
 */
public class NotificationBean implements Serializable {

    private int message_type;
    private long post_id;
    private String url;
    private String message_title;
    private long baby_id;

    public long getBaby_id() {
        return baby_id;
    }

    public void setBaby_id(long baby_id) {
        this.baby_id = baby_id;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints only message_type, post_id and url; message_title and baby_id are not shown.
        return "NotificationBean{" +
                "message_type=" + message_type +
                ", post_id=" + post_id +
                ", url='" + url + '\'' +
                '}';
    }
}
