/*
 * Forwards a long press on the search bar to Launcher.performLongClickAction and returns false, so
 * the press is not consumed.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherSearchBarLongClickListener implements View.OnLongClickListener {
    final Launcher owner;

    LauncherSearchBarLongClickListener(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        Launcher.performLongClickAction(this.owner);
        return false;
    }
}
