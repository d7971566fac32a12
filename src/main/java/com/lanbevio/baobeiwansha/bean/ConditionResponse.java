/*
 * Bundles the response for one baby: a BabyBean, a summary message, a detail message and a list of
 * suitable FunPost entries, with accessors and a toString. It is not Serializable, although
 * FunPost is.
 */
package com.lanbevio.baobeiwansha.bean;

import java.util.List;

public class ConditionResponse {

    private BabyBean baby;
    private String summary_message;
    private String detail_message;
    /**
     * The setter stores the given list by reference and the getter returns that same list, so
     * changes a caller makes to it show up here; it stays null if never set.
     */
    private List<FunPost> suitable_posts;

    public BabyBean getBaby() {
        return baby;
    }

    public void setBaby(BabyBean baby) {
        this.baby = baby;
    }

    public String getSummary_message() {
        return summary_message;
    }

    public void setSummary_message(String summary_message) {
        this.summary_message = summary_message;
    }

    public String getDetail_message() {
        return detail_message;
    }

    public void setDetail_message(String detail_message) {
        this.detail_message = detail_message;
    }

    public List<FunPost> getSuitable_posts() {
        return suitable_posts;
    }

    public void setSuitable_posts(List<FunPost> suitable_posts) {
        this.suitable_posts = suitable_posts;
    }

    @Override
    public String toString() {
        // The baby and each post are printed through their own toString, so the output for posts
        // follows FunPost's FunBean format.
        return "ConditionResponseBean{" +
                "baby=" + baby +
                ", summary_message='" + summary_message + '\'' +
                ", detail_message='" + detail_message + '\'' +
                ", suitable_posts=" + suitable_posts +
                '}';
    }
}
