/*
 * Holds one flat row that joins a theme-to-series link (the ts_ fields), the theme's own fields
 * and the series' own fields. It is Serializable, but it overrides neither toString nor equals, so
 * logging prints the class name and hash, and two instances are equal only when they are the same
 * object.
 */
package com.lanbevio.baobeiwansha.bean;

import java.io.Serializable;

public class VideoItem implements Serializable{

    /**
     * ts_series_id and series_id are separate fields, and nothing here keeps them equal; whoever
     * fills the object decides.
     */
    private long ts_id;
    private long ts_theme_id;
    private long ts_series_id;
    /**
     * The ordering values are plain ints and the class is not Comparable, so callers must sort
     * with their own comparator.
     */
    private int ts_series_order;
    private String theme_name;
    private String theme_excerpt;
    private int theme_order;
    /**
     * Nothing checks that begin is no greater than end. With both left at 0, a check such as begin
     * <= age && age <= end matches only age 0.
     */
    private int theme_age_begin;
    private int theme_age_end;
    private int app_id;
    /**
     * The flags default to false when the source omits them.
     */
    private boolean theme_avaiable;
    private long series_id;
    private String series_name;
    private String series_name_long;
    private int series_episode_count;
    /**
     * The counts are int and default to 0.
     */
    private int series_play_count;
    private String series_excerpt;
    private String series_picurl;
    /**
     * An int year that reads as 0 when unset.
     */
    private int series_year;
    private boolean series_downloadable;
    private boolean series_available;

    public long getTs_id() {
        return ts_id;
    }

    public void setTs_id(long ts_id) {
        this.ts_id = ts_id;
    }

    public long getTs_theme_id() {
        return ts_theme_id;
    }

    public void setTs_theme_id(long ts_theme_id) {
        this.ts_theme_id = ts_theme_id;
    }

    public long getTs_series_id() {
        return ts_series_id;
    }

    public void setTs_series_id(long ts_series_id) {
        this.ts_series_id = ts_series_id;
    }

    public int getTs_series_order() {
        return ts_series_order;
    }

    public void setTs_series_order(int ts_series_order) {
        this.ts_series_order = ts_series_order;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public String getTheme_excerpt() {
        return theme_excerpt;
    }

    public void setTheme_excerpt(String theme_excerpt) {
        this.theme_excerpt = theme_excerpt;
    }

    public int getTheme_order() {
        return theme_order;
    }

    public void setTheme_order(int theme_order) {
        this.theme_order = theme_order;
    }

    public int getTheme_age_begin() {
        return theme_age_begin;
    }

    public void setTheme_age_begin(int theme_age_begin) {
        this.theme_age_begin = theme_age_begin;
    }

    public int getTheme_age_end() {
        return theme_age_end;
    }

    public void setTheme_age_end(int theme_age_end) {
        this.theme_age_end = theme_age_end;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public boolean isTheme_avaiable() {
        return theme_avaiable;
    }

    public void setTheme_avaiable(boolean theme_avaiable) {
        this.theme_avaiable = theme_avaiable;
    }

    public long getSeries_id() {
        return series_id;
    }

    public void setSeries_id(long series_id) {
        this.series_id = series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getSeries_name_long() {
        return series_name_long;
    }

    public void setSeries_name_long(String series_name_long) {
        this.series_name_long = series_name_long;
    }

    public int getSeries_episode_count() {
        return series_episode_count;
    }

    public void setSeries_episode_count(int series_episode_count) {
        this.series_episode_count = series_episode_count;
    }

    public int getSeries_play_count() {
        return series_play_count;
    }

    public void setSeries_play_count(int series_play_count) {
        this.series_play_count = series_play_count;
    }

    public String getSeries_excerpt() {
        return series_excerpt;
    }

    public void setSeries_excerpt(String series_excerpt) {
        this.series_excerpt = series_excerpt;
    }

    public String getSeries_picurl() {
        return series_picurl;
    }

    public void setSeries_picurl(String series_picurl) {
        this.series_picurl = series_picurl;
    }

    public int getSeries_year() {
        return series_year;
    }

    public void setSeries_year(int series_year) {
        this.series_year = series_year;
    }

    public boolean isSeries_downloadable() {
        return series_downloadable;
    }

    public void setSeries_downloadable(boolean series_downloadable) {
        this.series_downloadable = series_downloadable;
    }

    public boolean isSeries_available() {
        return series_available;
    }

    public void setSeries_available(boolean series_available) {
        this.series_available = series_available;
    }
}
