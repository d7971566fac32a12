/*
 * Serializable data holder for one video: a no-argument constructor plus a getter and setter for
 * each field, none of which checks or converts its value. toString lists the video_ fields except
 * video_has_play, and leaves out id.
 */
package com.lanbevio.baobeiwansha.player;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's fields;
 * adding, removing or retyping a field changes it, and forms written before the change no longer
 * read back.
 */
public class VideoBean implements Serializable{

    /**
     * A long, kept apart from the int field id further down; the two are set and read separately.
     */
    private long video_id;          //id
    /**
     * RecordAdapter shows it as the row title, matches on it in updatePosition and takes its first
     * character as a header id, so a header id needs a non-empty name.
     */
    private String video_name;
    private int video_length;
    private int video_size;
    private boolean video_vip_flag;
    private int video_play_count;
    private String video_excerpt;
    /**
     * RecordAdapter passes it to ImageLoader as the row's thumbnail address.
     */
    private String video_picurl;
    private long video_series_id;
    private long video_series_order;
    private long video_youku_vid;

    private int video_age_begin; //视频适合人群的开始年龄
    private int video_age_end;   //视频适合人群的结束年龄
    /**
     * Stored as a long; toString does not include it.
     */
    private long video_has_play;

    public long getVideo_has_play() {
        return video_has_play;
    }

    public void setVideo_has_play(long video_has_play) {
        this.video_has_play = video_has_play;
    }

    public VideoBean() {
        super();
    }


    /**
     * An int separate from video_id; toString does not include it.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public int getVideo_length() {
        return video_length;
    }

    public void setVideo_length(int video_length) {
        this.video_length = video_length;
    }

    public int getVideo_size() {
        return video_size;
    }

    public void setVideo_size(int video_size) {
        this.video_size = video_size;
    }

    public boolean isVideo_vip_flag() {
        return video_vip_flag;
    }

    public void setVideo_vip_flag(boolean video_vip_flag) {
        this.video_vip_flag = video_vip_flag;
    }

    public int getVideo_play_count() {
        return video_play_count;
    }

    public void setVideo_play_count(int video_play_count) {
        this.video_play_count = video_play_count;
    }

    public String getVideo_excerpt() {
        return video_excerpt;
    }

    public void setVideo_excerpt(String video_excerpt) {
        this.video_excerpt = video_excerpt;
    }

    public String getVideo_picurl() {
        return video_picurl;
    }

    public void setVideo_picurl(String video_picurl) {
        this.video_picurl = video_picurl;
    }

    public long getVideo_series_id() {
        return video_series_id;
    }

    public void setVideo_series_id(long video_series_id) {
        this.video_series_id = video_series_id;
    }

    public long getVideo_series_order() {
        return video_series_order;
    }

    public void setVideo_series_order(long video_series_order) {
        this.video_series_order = video_series_order;
    }

    public long getVideo_youku_vid() {
        return video_youku_vid;
    }

    public void setVideo_youku_vid(long video_youku_vid) {
        this.video_youku_vid = video_youku_vid;
    }

    public int getVideo_age_begin() {
        return video_age_begin;
    }

    public void setVideo_age_begin(int video_age_begin) {
        this.video_age_begin = video_age_begin;
    }

    public int getVideo_age_end() {
        return video_age_end;
    }

    public void setVideo_age_end(int video_age_end) {
        this.video_age_end = video_age_end;
    }

    /**
     * The three string fields are wrapped in single quotes; a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "VideoBean{" +
                "video_id=" + video_id +
                ", video_name='" + video_name + '\'' +
                ", video_length=" + video_length +
                ", video_size=" + video_size +
                ", video_vip_flag=" + video_vip_flag +
                ", video_play_count=" + video_play_count +
                ", video_excerpt='" + video_excerpt + '\'' +
                ", video_picurl='" + video_picurl + '\'' +
                ", video_series_id=" + video_series_id +
                ", video_series_order=" + video_series_order +
                ", video_youku_vid=" + video_youku_vid +
                ", video_age_begin=" + video_age_begin +
                ", video_age_end=" + video_age_end +
                '}';
    }
}
