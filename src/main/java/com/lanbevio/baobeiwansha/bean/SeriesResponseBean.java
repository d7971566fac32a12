/*
 * Paged video series response: total count, total and current page numbers, a list of VideoBean
 * items, and an untyped bg_pics list. toString leaves out bg_pics.
 */
package com.lanbevio.baobeiwansha.bean;

import com.lanbevio.baobeiwansha.player.VideoBean;

import java.util.List;

public class SeriesResponseBean {

    private int count;
    /**
     * A raw List, so element types are not checked and callers must cast what they read.
     */
    private List bg_pics;

    public List getBg_pics() {
        return bg_pics;
    }

    public void setBg_pics(List bg_pics) {
        this.bg_pics = bg_pics;
    }

    private int page_total;//总页数

    /**
     * Compared against page_total, this tells a caller whether a further page exists.
     */
    private int page_current;

    private List<VideoBean> videos;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public int getPage_current() {
        return page_current;
    }

    public void setPage_current(int page_current) {
        this.page_current = page_current;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    @Override
    public String toString() {
        return "SeriesResponseBean{" +
                "count=" + count +
                ", page_total=" + page_total +
                ", page_current=" + page_current +
                ", videos=" + videos +
                '}';
    }
}
