/*
 * Produces a first letter and a sort key for text, choosing a helper by the default locale's
 * language captured when the singleton is created. get caches one ChineseWordUtils per qualifying
 * language key; it turns text into space-joined PinyinIndex tokens. Keys that do not qualify fall
 * back to the shared WordLocaleUtilsBase, which takes the first character. Both public methods
 * route through get with the same stored language, so a locale change after creation has no effect
 * here.
 */
package com.model.s.launcher.util;

import android.text.TextUtils;

import com.midelor.PinyinData;
import com.midelor.PinyinIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class WordLocaleUtils {
    /**
     * Lowercased so it can be compared directly with the lowercased default language held in
     * mLanguage.
     */
    private static final String CHINESE_LANGUAGE = Locale.CHINESE.getLanguage().toLowerCase();
    private static WordLocaleUtils sSingleton;
    private final WordLocaleUtilsBase mBase;
    private final HashMap<String, WordLocaleUtilsBase> mUtils;
    private String mLanguage;

    private WordLocaleUtils() {
        mUtils = new HashMap<>();
        mBase = new WordLocaleUtilsBase();
        mLanguage = Locale.getDefault().getLanguage().toLowerCase();
    }

    /**
     * A key qualifies for the pinyin helper if it equals the Chinese code or if its
     * default-charset byte count equals its character count. The second test holds for any
     * ASCII-only code such as "en". Synchronized so concurrent callers share one cached helper per
     * key.
     */
    private synchronized WordLocaleUtilsBase get(String key) {
        WordLocaleUtilsBase util = mUtils.get(key);
        if (util == null) {
            if (CHINESE_LANGUAGE.equals(key) || key.getBytes().length == key.length()) {
                util = new ChineseWordUtils();
                mUtils.put(key, util);
            }
        }
        // Keys that do not qualify are not cached and all share mBase.
        if (util == null) {
            return mBase;
        }
        return util;
    }

    public static synchronized WordLocaleUtils getIntance() {
        if (sSingleton == null) {
            sSingleton = new WordLocaleUtils();
        }
        return sSingleton;
    }

    public final String getFirstLetter(String text) {
        return get(mLanguage).getFirstLetter(text);
    }

    public final String getSortKey(String text) {
        return get(mLanguage).getSortKey(text);
    }

    public class WordLocaleUtilsBase {
        /**
         * Returns the first character only for strings of two or more characters. For example,
         * "Mail" gives "M", while "M", empty and null all give "".
         */
        public String getFirstLetter(String source) {
            if (source != null && source.length() > 1) {
                return source.substring(0, 1);
            }
            return "";
        }

        public String getSortKey(String source) {
            if (source != null && source.length() > 1) {
                return source.substring(0, 1);
            }
            return "";
        }
    }

    private final class ChineseWordUtils extends WordLocaleUtilsBase {
        @Override
        public final String getFirstLetter(String chinese) {
            if (TextUtils.isEmpty(chinese)) {
                return "";
            }
            // Only the first character is looked up, so the result depends on that character
            // alone.
            ArrayList<PinyinData.PinyinEntry> tokens = PinyinIndex.getInstance().getTokens(chinese.substring(0, 1));
            if (tokens.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (PinyinData.PinyinEntry token : tokens) {
                    String str;
                    // Type 2 entries contribute their target and all other entries their source.
                    // Pieces are separated by single spaces.
                    if (2 == token.type) {
                        if (sb.length() > 0) {
                            sb.append(' ');
                        }
                        str = token.target;
                    } else {
                        if (sb.length() > 0) {
                            sb.append(' ');
                        }
                        str = token.source;
                    }
                    sb.append(str);
                }
                // Takes the first character of the joined text, lowercased. For example, pieces
                // "Abc" and "d" join to "Abc d" and give "a".
                return sb.toString().substring(0, 1).toLowerCase();
            }
            // With no tokens, this uses the base rule, which matches the base first-letter rule.
            return super.getSortKey(chinese);
        }

        @Override
        public final String getSortKey(String chinese) {
            // Unlike getFirstLetter there is no empty check, and the whole string is tokenized
            // rather than its first character.
            ArrayList<PinyinData.PinyinEntry> tokens = PinyinIndex.getInstance().getTokens(chinese);
            if (tokens.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (PinyinData.PinyinEntry token : tokens) {
                    String str;
                    if (2 == token.type) {
                        if (sb.length() > 0) {
                            sb.append(' ');
                        }
                        str = token.target;
                    } else {
                        if (sb.length() > 0) {
                            sb.append(' ');
                        }
                        str = token.source;
                    }
                    sb.append(str);
                }
                return sb.toString();
            }
            return super.getSortKey(chinese);
        }

    }
}
