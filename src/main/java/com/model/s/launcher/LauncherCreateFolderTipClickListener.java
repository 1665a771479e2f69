package com.model.s.launcher;

import android.view.View;

import com.model.s.analytics.StatReporter;

final class LauncherCreateFolderTipClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherCreateFolderTipClickListener(Launcher a0) {
        this.launcher = a0;
    }

    @Override
    public final void onClick(View v) {
        // Builds a folder from the dragged views only when the tip is visible and a drag
        // controller exists that allows folder creation.
        if (this.launcher.mOverviewCreateFolderTip.getVisibility() == View.VISIBLE && this.launcher.mDragController != null && this.launcher.mDragController.isEnableCreateFolder(-1, true)) {
            StatReporter.reportTypedStat(this.launcher, "202006_edit_mode_click", "create_folder");
            this.launcher.mWorkspace.createFolderWithDragviews();
        }
    }
}
