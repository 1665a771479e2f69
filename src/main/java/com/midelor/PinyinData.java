package com.midelor;

/**
 * The pieces PinyinIndex cuts a name into.
 */
public final class PinyinData {

    private PinyinData() {
    }

    /**
     * One piece of a name: type 1 is a run of Latin-1 characters, 2 a Chinese character whose pinyin is target,
     * 3 a run of other characters. source is the text as written; target is what it reads as.
     */
    public static final class PinyinEntry {
        public final int type;
        public final String source;
        public final String target;

        PinyinEntry(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }
}
