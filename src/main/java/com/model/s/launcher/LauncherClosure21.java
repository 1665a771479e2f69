package com.model.s.launcher;

import android.view.View;
import android.widget.CheckBox;

/**
 * Runs the tidy with the current checkbox state, reading it at click time.
 */
final class LauncherClosure21 implements View.OnClickListener {
    final Launcher this$0;
    final CheckBox val$tidyIconWithRarely;

    LauncherClosure21(Launcher launcher, CheckBox val$tidyIconWithRarely) {
        this.this$0 = launcher;
        this.val$tidyIconWithRarely = val$tidyIconWithRarely;
    }

    public void onClick(View v) {
        this.this$0.tidyUnusedApps(this.val$tidyIconWithRarely.isChecked());
    }
}
