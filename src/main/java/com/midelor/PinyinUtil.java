/*
 * Turns text into a space-separated pinyin string or a one-letter initial, using a matcher chosen
 * by the device language. A lazily created singleton records the default locale's language once.
 * matcherFor returns a ChineseMatcher cached per qualifying language, or else the shared
 * DefaultMatcher. ChineseMatcher splits text into entries through PinyinIndex and joins each
 * entry's target or source text, falling back to DefaultMatcher when PinyinIndex yields nothing.
 */
package com.midelor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public final class PinyinUtil {
    private static PinyinUtil instance;
    private static final String chineseLanguage = Locale.CHINESE.getLanguage().toLowerCase();
    private final HashMap<String, PinyinUtil.DefaultMatcher> cache = new HashMap<>();
    private final PinyinUtil.DefaultMatcher defaultMatcher = new DefaultMatcher();
    /**
     * Captured once in the constructor, so a locale change after the first getInstance call is not
     * seen.
     */
    private String language;

    private PinyinUtil() {
        this.language = Locale.getDefault().getLanguage().toLowerCase();
    }

    public static synchronized PinyinUtil getInstance() {
        if (instance == null) {
            instance = new PinyinUtil();
        }

        return instance;
    }

    private synchronized PinyinUtil.DefaultMatcher matcherFor(String lang) {
        PinyinUtil.DefaultMatcher matcher = this.cache.get(lang);
        // A language also qualifies when its default-charset byte count equals its character
        // count. "en" is 2 bytes and 2 chars, so it gets a ChineseMatcher too.
        if (matcher == null && (chineseLanguage.equals(lang) || (lang.getBytes()).length == lang.length())) {
            matcher = new PinyinUtil.ChineseMatcher((byte) 0);
            this.cache.put(lang, matcher);
        }

        PinyinUtil.DefaultMatcher result;
        // Languages that fail the check are not cached and all share the single defaultMatcher.
        if (matcher == null) {
            result = this.defaultMatcher;
        } else {
            result = matcher;
        }

        return result;
    }

    public final String getPinyin(String str) {
        return matcherFor(this.language).getPinyin(str);
    }

    public final String getInitial(String str) {
        return matcherFor(this.language).getInitial(str);
    }

    private final class ChineseMatcher extends PinyinUtil.DefaultMatcher {
        private ChineseMatcher() {
            super();
        }

        ChineseMatcher(byte unused) {
            this();
        }

        @Override
        public final String getPinyin(String str) {
            // Each entry adds its target when type is 2 and its source otherwise, separated by
            // single spaces. An empty entry list falls back to DefaultMatcher.
            ArrayList entries = PinyinIndex.getInstance().getTokens(str);
            if (entries.size() > 0) {
                StringBuilder builder = new StringBuilder();
                Iterator iterator = entries.iterator();

                while (iterator.hasNext()) {
                    PinyinData.PinyinEntry entry = (PinyinData.PinyinEntry) iterator.next();
                    if (2 == entry.type) {
                        if (builder.length() > 0) {
                            builder.append(' ');
                        }

                        builder.append(entry.target);
                    } else {
                        if (builder.length() > 0) {
                            builder.append(' ');
                        }

                        builder.append(entry.source);
                    }
                }

                return builder.toString();
            } else {
                return super.getPinyin(str);
            }
        }

        @Override
        public final String getInitial(String str) {
            if (TextUtils.isEmpty(str)) {
                return "";
            } else if (TextUtils.equals(str.substring(0, 1), "爱")) {
                return "a";
            } else {
                // Only the first character is looked up. Its entries are joined as in getPinyin,
                // and the initial is the first character of that joined string, lowercased.
                ArrayList entries = PinyinIndex.getInstance().getTokens(str.substring(0, 1));
                if (entries.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    Iterator iterator = entries.iterator();

                    while (iterator.hasNext()) {
                        PinyinData.PinyinEntry entry = (PinyinData.PinyinEntry) iterator.next();
                        if (2 == entry.type) {
                            if (builder.length() > 0) {
                                builder.append(' ');
                            }

                            builder.append(entry.target);
                        } else {
                            if (builder.length() > 0) {
                                builder.append(' ');
                            }

                            builder.append(entry.source);
                        }
                    }

                    // An empty joined string defers to DefaultMatcher.getInitial with the whole
                    // input.
                    return builder.toString().length() > 0 ? builder.toString().substring(0, 1).toLowerCase() : super.getInitial(str);
                } else {
                    return super.getPinyin(str);
                }
            }
        }
    }

    /**
     * Fallback matcher. Both methods return the first character only for strings of two or more
     * characters, and "" for null, empty or one-character input.
     */
    public class DefaultMatcher {
        public String getPinyin(String str) {
            return str != null && str.length() > 1 ? str.substring(0, 1) : "";
        }

        public String getInitial(String str) {
            return str != null && str.length() > 1 ? str.substring(0, 1) : "";
        }
    }
}
