package com.model.s.launcher;

import android.view.View;
import android.widget.CheckBox;

/**
 * Runs the tidy with the current checkbox state, reading it at click time.
 */
final class LauncherTidyConfirmOkClickListener implements View.OnClickListener {
    final Launcher launcher;
    final CheckBox tidyIconWithRarely;

    LauncherTidyConfirmOkClickListener(Launcher launcher, CheckBox tidyIconWithRarely) {
        this.launcher = launcher;
        this.tidyIconWithRarely = tidyIconWithRarely;
    }

    public void onClick(View v) {
        this.launcher.tidyUnusedApps(this.tidyIconWithRarely.isChecked());
    }
}
