/*
 * Wraps a title and a list of VideoItem rows with accessors and a toString. The getter returns the
 * stored list itself, so edits made through it change this object.
 */
package com.lanbevio.baobeiwansha.bean;

import java.util.List;

public class VideoResponse {

    private List<VideoItem> content;
    private String title;

    public List<VideoItem> getContent() {
        return content;
    }

    public void setContent(List<VideoItem> content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The list is printed under the key videos rather than content. VideoItem does not
        // override toString, so each element prints as its class name and hash.
        return "VideoResponseBean{" +
                "videos=" + content +
                ", title='" + title + '\'' +
                '}';
    }
}
