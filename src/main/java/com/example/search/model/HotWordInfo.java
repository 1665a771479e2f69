package com.example.search.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hot word of the feed: the word and its link, with the news item it came from. Parcelled in the order
 * HotWordInfoCreator reads it back.
 */
public final class HotWordInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new HotWordInfoCreator();

    private String title;
    private String titleLink;
    private String newsTitle;
    private String newsLink;
    private String newsSource;
    private String newsImage;
    private String newsSummary;
    private String newsId;
    private String newsDate;

    /** The word shown on the screen. */
    public final String getWord() {
        return title;
    }

    /** The word's link as the feed gives it, without a scheme ("//host/path"). */
    public final String getUrl() {
        return titleLink;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTitleLink(String titleLink) {
        this.titleLink = titleLink;
    }

    public final void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public final void setNewsLink(String newsLink) {
        this.newsLink = newsLink;
    }

    public final void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public final void setNewsImage(String newsImage) {
        this.newsImage = newsImage;
    }

    public final void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public final void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public final void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(titleLink);
        dest.writeString(newsTitle);
        dest.writeString(newsLink);
        dest.writeString(newsSource);
        dest.writeString(newsImage);
        dest.writeString(newsSummary);
        dest.writeString(newsId);
        dest.writeString(newsDate);
    }
}
