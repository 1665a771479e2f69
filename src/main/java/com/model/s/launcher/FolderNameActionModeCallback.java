/*
 * Action mode callback that declines every action mode and handles no items.
 */
package com.model.s.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class FolderNameActionModeCallback implements ActionMode.Callback {
    final Folder folder;

    FolderNameActionModeCallback(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false here cancels the action mode, so its menu is never shown.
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
