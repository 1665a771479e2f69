/*
 * Serializable holder for a dated sentence with an image, filled from the top-level "date",
 * "sentence" and "image" keys by JsonParser.parseOneWord.
 */
package com.example.search.model;

import java.io.Serializable;

public final class OneWordInfo
        implements Serializable {
    private String date;
    private String sentence;
    private String image;

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getSentence() {
        return sentence;
    }

    public final void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public final String getImage() {
        return image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    @Override
    public final String toString() {
        // Prints all three fields, showing "null" for any left unset when parsing stopped early.
        return "OneWordInfo [date=" + date + ", sentence=" + sentence + ", image=" + image + "]";
    }
}
