/*
 * Holds the details of one lesson: ids, name, excerpt, length, learn count, a fit_month_begin to
 * fit_month_end range, a step number, cover and blurry image strings, two video fields and two
 * LessonItem lists. Every field is private and reached through one get/set pair that stores or
 * returns the value as given, with no check or copy. toString reports only part of this state.
 */
package com.lanbevio.baobeiwansha.bean;

import java.util.List;

public class LessonDetailBean {

    /**
     * lesson_id and lesson_video_id are longs; lesson_vid, declared further down, is a separate
     * long with its own accessors, so setting one id never changes the other.
     */
    private long lesson_id;
    private String lesson_name;
    private String lesson_excerpt;
    private long lesson_video_id;
    private int lesson_length;
    private int lesson_learn_count;
    /**
     * The begin and end bounds are stored as given; nothing here checks that begin is not greater
     * than end.
     */
    private int fit_month_begin;
    private int fit_month_end;
    private int current_step_number;

    private String lesson_cover_image;
    private String lesson_blurry_image;

    /**
     * Kept apart from lesson_items: setItems_for_offclass and setLesson_items each replace only
     * their own list, so a bean can hold one null and the other filled.
     */
    private List<LessonItem> items_for_offclass;

    public int getCurrent_step_number() {
        return current_step_number;
    }

    public void setCurrent_step_number(int current_step_number) {
        this.current_step_number = current_step_number;
    }

    public String getLesson_video_link() {
        return lesson_video_link;
    }

    public void setLesson_video_link(String lesson_video_link) {
        this.lesson_video_link = lesson_video_link;
    }

    public String getLesson_cover_image() {
        return lesson_cover_image;
    }

    public void setLesson_cover_image(String lesson_cover_image) {
        this.lesson_cover_image = lesson_cover_image;
    }

    public long getLesson_vid() {
        return lesson_vid;
    }

    public void setLesson_vid(long lesson_vid) {
        this.lesson_vid = lesson_vid;
    }

    /**
     * Though declared after the accessors that use them, these are ordinary instance fields,
     * starting at null and 0 like the rest.
     */
    private String lesson_video_link;
    private long lesson_vid;


    public String getLesson_blurry_image() {
        return lesson_blurry_image;
    }

    public void setLesson_blurry_image(String lesson_blurry_image) {
        this.lesson_blurry_image = lesson_blurry_image;
    }

    /**
     * Returns the stored list itself, so adding to or clearing it from outside changes the bean's
     * contents.
     */
    public List<LessonItem> getItems_for_offclass() {
        return items_for_offclass;
    }

    public void setItems_for_offclass(List<LessonItem> items_for_offclass) {
        this.items_for_offclass = items_for_offclass;
    }

    private List<LessonItem> lesson_items;

    public long getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(long lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getLesson_excerpt() {
        return lesson_excerpt;
    }

    public void setLesson_excerpt(String lesson_excerpt) {
        this.lesson_excerpt = lesson_excerpt;
    }

    public long getLesson_video_id() {
        return lesson_video_id;
    }

    public void setLesson_video_id(long lesson_video_id) {
        this.lesson_video_id = lesson_video_id;
    }

    public int getLesson_length() {
        return lesson_length;
    }

    public void setLesson_length(int lesson_length) {
        this.lesson_length = lesson_length;
    }

    public int getLesson_learn_count() {
        return lesson_learn_count;
    }

    public void setLesson_learn_count(int lesson_learn_count) {
        this.lesson_learn_count = lesson_learn_count;
    }

    public int getFit_month_begin() {
        return fit_month_begin;
    }

    public void setFit_month_begin(int fit_month_begin) {
        this.fit_month_begin = fit_month_begin;
    }

    public int getFit_month_end() {
        return fit_month_end;
    }

    public void setFit_month_end(int fit_month_end) {
        this.fit_month_end = fit_month_end;
    }

    public List<LessonItem> getLesson_items() {
        return lesson_items;
    }

    public void setLesson_items(List<LessonItem> lesson_items) {
        this.lesson_items = lesson_items;
    }

    @Override
    public String toString() {
        // Prints under the label LessonDetailResponseBean and names the month bounds fit_age_begin
        // and fit_age_end; the step number, images, video link, lesson_vid and items_for_offclass
        // are left out.
        return "LessonDetailResponseBean{" +
                "lesson_id=" + lesson_id +
                ", lesson_name='" + lesson_name + '\'' +
                ", lesson_excerpt='" + lesson_excerpt + '\'' +
                ", lesson_video_id=" + lesson_video_id +
                ", lesson_length=" + lesson_length +
                ", lesson_learn_count=" + lesson_learn_count +
                ", fit_age_begin=" + fit_month_begin +
                ", fit_age_end=" + fit_month_end +
                ", lesson_items=" + lesson_items +
                '}';
    }

}
