/*
 * Holds one news entry as filled by JsonParser, which upper-cases the source before storing it.
 */
package com.example.search.model;

public final class NewsInfo {
    private String title;
    private String source;
    private String url;
    /**
     * Taken from the "thumb_image" field, while oriImage comes from "ori_image".
     */
    private String thumbImage;
    private String oriImage;
    /**
     * Kept as the raw string of the JSON "time" field, with no date parsing.
     */
    private String time;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getThumbImage() {
        return thumbImage;
    }

    public final void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public final String getTime() {
        return time;
    }

    public final void setOriImage(String oriImage) {
        this.oriImage = oriImage;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
