package com.example.search;

import android.view.KeyEvent;
import android.view.View;

/**
 * Utility class to handle the enter key event on the search edit text.
 */
final class EnterKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    EnterKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down event searches, so one Enter press does not search twice.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.performSearch();
        }
        // Returns false so the key event still reaches the view's default handling.
        return false;
    }
}
