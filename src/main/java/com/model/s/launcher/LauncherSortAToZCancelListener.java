/*
 * Cancel listener that shows a long toast announcing A-Z sorting, but only if the shared flag
 * holds true when the dialog is cancelled.
 */
package com.model.s.launcher;

import android.content.DialogInterface;
import android.widget.Toast;

final class LauncherSortAToZCancelListener implements DialogInterface.OnCancelListener {
    final Launcher launcher;
    /**
     * Only index 0 is read, and the array lets another holder of it set the flag.
     */
    final boolean[] noClassify;
    
    LauncherSortAToZCancelListener(Launcher launcher, boolean[] noClassify) {
        this.launcher = launcher;
        this.noClassify= noClassify;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.noClassify[0]) {
            Toast.makeText(this.launcher, "Now it's A-Z sort.", 1).show();
        }
    }
}
