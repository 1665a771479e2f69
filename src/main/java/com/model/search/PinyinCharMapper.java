package com.model.search;

/**
 * Maps the letters of a title's spelling (its pinyin for Chinese titles) to the keys of a phone
 * keypad, so the T9 search finds an app by the digits typed: a, b, c are 2, ... w, x, y, z are 9.
 */
final class PinyinCharMapper implements CharMapper {
    private static final byte[] KEYS = {
            2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 7, 8, 8, 8, 9, 9, 9, 9};

    /** A letter of the spelling, one that has a key. */
    @Override
    public boolean isChineseChar(char c) {
        return c >= 'a' && c <= 'z';
    }

    @Override
    public char getPinyinChar(char c) {
        return c >= 'A' && c <= 'Z' ? (char) (c - 'A' + 'a') : c;
    }

    @Override
    public byte getPinyinInitial(char c) {
        return KEYS[c - 'a'];
    }
}
