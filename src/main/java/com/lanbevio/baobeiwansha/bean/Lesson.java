/*
 * Carries one lesson's id, name, length, excerpt, learn count, cover image, the text and item name
 * of its next step, and its current and total step numbers. It computes no progress and checks no
 * relation between the fields; a caller derives those.
 */
package com.lanbevio.baobeiwansha.bean;

public class Lesson {

    private long lesson_id;
    private String lesson_name;
    /**
     * A plain int with no unit stated here; it defaults to 0.
     */
    private int lesson_length;
    private String lesson_excerpt;
    private int lesson_learn_count;
    private String lesson_cover_image;
    private String lesson_next_step;
    /**
     * Nothing checks that current is no greater than total. For a progress fraction, 3 / 12 in int
     * arithmetic is 0, so use 3.0 / 12 = 0.25, and a total of 0 makes int division throw
     * ArithmeticException.
     */
    private int current_step_number;
    private int total_step_number;
    private String next_step_item_name;

    public String getLesson_excerpt() {
        return lesson_excerpt;
    }

    public void setLesson_excerpt(String lesson_excerpt) {
        this.lesson_excerpt = lesson_excerpt;
    }

    public String getNext_step_item_name() {
        return next_step_item_name;
    }

    public void setNext_step_item_name(String next_step_item_name) {
        this.next_step_item_name = next_step_item_name;
    }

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

    public String getLesson_cover_image() {
        return lesson_cover_image;
    }

    public void setLesson_cover_image(String lesson_cover_image) {
        this.lesson_cover_image = lesson_cover_image;
    }

    public String getLesson_next_step() {
        return lesson_next_step;
    }

    public void setLesson_next_step(String lesson_next_step) {
        this.lesson_next_step = lesson_next_step;
    }

    public int getCurrent_step_number() {
        return current_step_number;
    }

    public void setCurrent_step_number(int current_step_number) {
        this.current_step_number = current_step_number;
    }

    public int getTotal_step_number() {
        return total_step_number;
    }

    public void setTotal_step_number(int total_step_number) {
        this.total_step_number = total_step_number;
    }

    @Override
    public String toString() {
        // Printed under the label Lesson. The learn count appears under the key lesson_lean_count,
        // and lesson_excerpt and next_step_item_name are not printed.
        return "Lesson{" +
                "lesson_id=" + lesson_id +
                ", lesson_name='" + lesson_name + '\'' +
                ", lesson_length=" + lesson_length +
                ", lesson_lean_count=" + lesson_learn_count +
                ", lesson_cover_image='" + lesson_cover_image + '\'' +
                ", lesson_next_step='" + lesson_next_step + '\'' +
                ", current_step_number=" + current_step_number +
                ", total_step_number=" + total_step_number +
                '}';
    }
}
