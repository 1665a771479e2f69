/*
 * Holds the activity given at construction and calls its finish on every click, whatever view
 * reports it.
 */
package com.model.s.launcher;

import android.view.View;

/**
 * Finishes the edit activity when clicked.
 */
final class CloseClickListener implements View.OnClickListener {
    final EditInfoActivity activity;

    CloseClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
