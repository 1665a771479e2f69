/*
 * Action mode callback that stops any action mode from starting, because onCreateActionMode
 * returns false and the other callbacks do nothing.
 */
package com.model.s.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A simple empty action mode callback.
 */
final class EmptyActionModeCallback implements android.view.ActionMode.Callback {
    final EditInfoActivity activity;

    EmptyActionModeCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false aborts creation of the mode, so the prepare and item-click callbacks are
        // not reached for it.
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
