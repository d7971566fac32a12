/*
 * Response holding a single poster object, a list of themes, a single Lesson object and a list of
 * videos. Nothing is initialized, so each field is null until set. toString prints only posters
 * and themes.
 */
package com.lanbevio.baobeiwansha.bean;

import java.util.List;

public class SenseResponseBean {

    private PosterBean posters;

    private List<ThemeBean> themes;
    /**
     * Holds one Lesson object, not a list.
     */
    private Lesson lessons;
    private List<VideoResponse> videos;

    public List<VideoResponse> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoResponse> videos) {
        this.videos = videos;
    }

    public Lesson getLessons() {
        return lessons;
    }

    public void setLessons(Lesson lessons) {
        this.lessons = lessons;
    }

    public PosterBean getPosters() {
        return posters;
    }

    public void setPosters(PosterBean posters) {
        this.posters = posters;
    }


    public List<ThemeBean> getThemes() {
        return themes;
    }

    public void setThemes(List<ThemeBean> themes) {
        this.themes = themes;
    }

    @Override
    public String toString() {
        return "SenseResponseBean{" +
                "posters=" + posters +
                ", themes=" + themes +
                '}';
    }
}
