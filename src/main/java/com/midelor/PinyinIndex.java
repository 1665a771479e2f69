package com.midelor;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Cuts a name into pieces for pinyin search and sorting (the readings come from pinyin4j): each Chinese character is
 * a piece of its own read as its pinyin (its first reading, in lower case without tones), a run of Latin-1 characters
 * (letters, digits, signs) is one piece, other characters form pieces of their own kind, and white space only separates pieces.
 */
public final class PinyinIndex {
    private static final int LATIN = 1;
    private static final int PINYIN = 2;
    private static final int UNKNOWN = 3;

    private static PinyinIndex instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinIndex() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized PinyinIndex getInstance() {
        if (instance == null) {
            instance = new PinyinIndex();
        }
        return instance;
    }

    public synchronized ArrayList<PinyinData.PinyinEntry> getTokens(String text) {
        ArrayList<PinyinData.PinyinEntry> tokens = new ArrayList<>();
        if (text == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = LATIN;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                addRun(tokens, run, runType);
                continue;
            }
            String pinyin = c < 256 ? null : pinyinOf(c);
            if (pinyin != null) {
                addRun(tokens, run, runType);
                tokens.add(new PinyinData.PinyinEntry(PINYIN, String.valueOf(c), pinyin));
                continue;
            }
            int type = c < 256 ? LATIN : UNKNOWN;
            if (type != runType) {
                addRun(tokens, run, runType);
                runType = type;
            }
            run.append(c);
        }
        addRun(tokens, run, runType);
        return tokens;
    }

    private static void addRun(ArrayList<PinyinData.PinyinEntry> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            tokens.add(new PinyinData.PinyinEntry(type, run.toString(), run.toString()));
            run.setLength(0);
        }
    }

    private String pinyinOf(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
