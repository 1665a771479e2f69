/*
 * Long-pressing the tidy button opens the classify dialog. Returning false leaves the long press
 * unconsumed, so click handling may still run.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherTidyButtonLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    LauncherTidyButtonLongClickListener(Launcher a0) {
        this.launcher = a0;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.launcher.showClassifyDialog();
        return false;
    }
}
