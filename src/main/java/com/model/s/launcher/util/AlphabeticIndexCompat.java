package com.model.s.launcher.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Gives an app label the section it is listed under in the drawer: the upper-case first letter of
 * a Latin label, the first letter of the pinyin of a Chinese label, the label's own first letter
 * in other scripts that have letters, and "#" for anything else (digits, symbols).
 */
public final class AlphabeticIndexCompat extends BaseAlphabeticIndex {

    public AlphabeticIndexCompat(Context context) {
        super();
    }

    /**
     * An empty or blank label has no section and gives "". For example "Maps" gives "M", "2048"
     * gives "#" and "微信" (wei xin) gives "W".
     */
    public final String computeSectionName(CharSequence label) {
        String name = label == null ? "" : label.toString().trim();
        if (name.isEmpty()) {
            return "";
        }
        char first = name.charAt(0);
        if (first < 128) {
            return getBucketLabel(getBucketIndex(name));
        }
        // Chinese characters are read through their pinyin
        String letter = WordLocaleUtils.getIntance().getFirstLetter(name);
        if (!TextUtils.isEmpty(letter) && letter.charAt(0) < 128) {
            return getBucketLabel(getBucketIndex(letter));
        }
        if (Character.isLetter(first)) {
            return name.substring(0, 1).toUpperCase();
        }
        return getBucketLabel(0);
    }
}
