/*
 * Groups one VideoResponse, one ThemeBean and one PosterBean. No defaults are assigned, so any of
 * the three is null until its setter runs.
 */
package com.lanbevio.baobeiwansha.bean;

public class ContentBean {
    private VideoResponse videoResponseBean;
    private ThemeBean themeBean;
    private PosterBean posterBean;

    public VideoResponse getVideoResponseBean() {
        return videoResponseBean;
    }

    public void setVideoResponseBean(VideoResponse videoResponseBean) {
        this.videoResponseBean = videoResponseBean;
    }

    public ThemeBean getThemeBean() {
        return themeBean;
    }

    public void setThemeBean(ThemeBean themeBean) {
        this.themeBean = themeBean;
    }

    public PosterBean getPosterBean() {
        return posterBean;
    }

    public void setPosterBean(PosterBean posterBean) {
        this.posterBean = posterBean;
    }
}
