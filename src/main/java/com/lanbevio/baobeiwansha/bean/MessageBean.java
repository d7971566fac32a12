/*
 * Holds one message entry: its type, a url, the related post id, the sender's id and name, a
 * title, a date, an icon string and a read marker. Each field has one get/set pair that passes the
 * value through unchanged, and toString prints all nine fields.
 */
package com.lanbevio.baobeiwansha.bean;

public class MessageBean {

    /**
     * An int code stored as given; this class attaches no meaning to its values.
     */
    private int message_type;
    private String url;
    private long post_id;
    private long user_id_from;
    private String user_name_from;
    private String message_title;
    /**
     * Kept as a String exactly as set; no parsing or formatting of the date happens here.
     */
    private String message_date;
    private String message_icon;
    /**
     * Read state as an int rather than a boolean, so callers compare the number themselves; a new
     * bean starts at 0.
     */
    private int did_read;

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public long getUser_id_from() {
        return user_id_from;
    }

    public void setUser_id_from(long user_id_from) {
        this.user_id_from = user_id_from;
    }

    public String getUser_name_from() {
        return user_name_from;
    }

    public void setUser_name_from(String user_name_from) {
        this.user_name_from = user_name_from;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_date() {
        return message_date;
    }

    public void setMessage_date(String message_date) {
        this.message_date = message_date;
    }

    public String getMessage_icon() {
        return message_icon;
    }

    public void setMessage_icon(String message_icon) {
        this.message_icon = message_icon;
    }

    public int getDid_read() {
        return did_read;
    }

    public void setDid_read(int did_read) {
        this.did_read = did_read;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "message_type=" + message_type +
                ", url='" + url + '\'' +
                ", post_id=" + post_id +
                ", user_id_from=" + user_id_from +
                ", user_name_from='" + user_name_from + '\'' +
                ", message_title='" + message_title + '\'' +
                ", message_date='" + message_date + '\'' +
                ", message_icon='" + message_icon + '\'' +
                ", did_read=" + did_read +
                '}';
    }
}
