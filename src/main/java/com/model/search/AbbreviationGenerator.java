/*
 * Builds the search keys for one title. The title is split into words of per-character codes, and
 * the result lists every suffix of the word sequence, followed by forms in which earlier words are
 * cut to their first character. With words 12, 34, 56 the output is 56, 3456, 123456, 356, 156,
 * 13456, 1356.
 */
package com.model.search;

import com.model.s.launcher.util.WordLocaleUtils;

import java.util.ArrayList;
import java.util.Set;

/**
 * 根据标题的全拼生成各单词及其首字母组合的候选
 * */
public final class AbbreviationGenerator {
    private static final String EMPTY_KEY = null;
    private static final CharMapper charMapper = new PinyinCharMapper();
    private static boolean initialized;
    private static Set<String> sortedKeys;
    private static Set<String> abbreviationKeys;
    private static String lastKey;
    private static boolean ready = false;

    public static ArrayList<String> generateAbbreviations(String key) {
        // The byte count differs from the length when a character takes several bytes in the
        // default charset. Only then is the key replaced by its sort key.
        int keyLength = key.getBytes().length;
        if (keyLength != key.length()) {
            key = WordLocaleUtils.getIntance().getSortKey(key);
        }
        ArrayList<String> suggestStrList = new ArrayList();
        ArrayList<String> suggestList = splitWords(key);
        if (suggestList.size() <= 0) {
            return suggestStrList;
        }
        // 由后向前依次拼接出各个后缀
        StringBuilder k = new StringBuilder();
        for (int i = suggestList.size() - 1; i >= 0; i--) {
            k.insert(0, suggestList.get(i));
            suggestStrList.add(k.toString());
        }

        // 起始位置
        int subStringSize = suggestStrList.size();
        int jjSize = suggestStrList.size();
        ArrayList<String> lastWords = new ArrayList();
        lastWords.add(suggestList.get(suggestList.size() - 1));
        // Only words at index size-2 or below 2 are abbreviated. With five words, index 2 is
        // skipped and adds neither forms nor a lastWords entry.
        for (int j, i = suggestList.size() - 2; i >= 0; i--) {
            if (i >= suggestList.size() - 2
                    || i < 2) {
                String currentWord = String.valueOf(suggestList.get(i));
                currentWord = currentWord.substring(0, 1);
                for (j = 0; j < lastWords.size(); j++) {
                    String fuhehouxuan = currentWord + lastWords.get(j);
                    suggestStrList.add(fuhehouxuan);
                }
                // Prefixes the initial to every abbreviated form made in earlier rounds, which sit
                // from index subStringSize up to jjSize.
                for (j = subStringSize; j < jjSize; j++) {
                    String fuhehouxuan = currentWord + suggestStrList.get(j);
                    suggestStrList.add(fuhehouxuan);
                }
                jjSize = suggestStrList.size();
                String lastword = lastWords.get(lastWords.size() - 1);
                lastWords.add(suggestList.get(i) + lastword);
            }
        }

        return suggestStrList;
    }

    private static ArrayList<String> splitWords(String pinyinKey) {
        int keyLength = pinyinKey.length();
        ArrayList<String> words = new ArrayList();
        /*由映射后的字符组成的字符串*/
        StringBuilder abbreviation = new StringBuilder();
        for (int i = 0; i < keyLength; ++i) {
            char c = pinyinKey.charAt(i);
            c = charMapper.getPinyinChar(c);
            // A character the mapper does not accept ends the current word and is dropped.
            if (!charMapper.isChineseChar(c)) {
                if (0 != abbreviation.length()) {
                    words.add(abbreviation.toString());
                }
                abbreviation.delete(0, abbreviation.length());
                continue;
            }
            byte s = charMapper.getPinyinInitial(c);
            // append(byte) adds the number as decimal text, so each character contributes one or
            // more digits.
            abbreviation.append(s);
        }
        if (0 != abbreviation.length()) {
            words.add(abbreviation.toString());
        }

        return words;
    }
}
