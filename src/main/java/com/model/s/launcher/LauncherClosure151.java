package com.model.s.launcher;

import android.view.View;

import com.galtanix.dialog.MessageDialog;

/**
 * The "later" button counts a postponement in a static counter and then closes the dialog.
 */
final class LauncherClosure151 implements View.OnClickListener {
    final MessageDialog val$dialog;

    LauncherClosure151(MessageDialog val$dialog) {
        this.val$dialog = val$dialog;
    }

    public final void onClick(View v) {
        // The counter is static, so it is shared by every Launcher instance until the process
        // ends.
        Launcher.laterCount = Launcher.laterCount + 1;
        this.val$dialog.dismiss();
    }
}
