/*
 * Handles the sentence response. A non-empty reply is saved to OneWord.txt, its date is stored as
 * "downTime", and it is shown on the UI thread. An empty reply falls back to cachedText.
 */
package com.example.search;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.search.model.OneWordInfo;
import com.example.search.utils.AppUtils;
import com.example.search.utils.JsonParser;
import com.example.search.utils.ResponseCallback;

final class WordResultCallback implements ResponseCallback {
    final SearchActivity activity;
    final String cachedText;

    WordResultCallback(SearchActivity activity, String str) {
        this.activity = activity;
        this.cachedText = str;
    }

    @Override
    public void onResponse(String text) {
        // With both the reply and cachedText empty, nothing is shown or saved.
        if (TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(this.cachedText)) {
                // The cached text is parsed and shown but not saved again, and downTime is left
                // unchanged.
                OneWordInfo wordModel = JsonParser.parseOneWord(this.cachedText);
                this.activity.titleText.setText(wordModel.getSentence());
                this.activity.runOnUiThread(new BindImageRunnable(this, wordModel));
            }
            return;
        }
        AppUtils.saveFile(text, "OneWord.txt");
        OneWordInfo wordModel2 = JsonParser.parseOneWord(text);
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putString("downTime", wordModel2.getDate());
        editor.commit();
        // The title and image are set on the UI thread through BindWordCachedRunnable.
        this.activity.runOnUiThread(new BindWordCachedRunnable(this, wordModel2));
    }
}
