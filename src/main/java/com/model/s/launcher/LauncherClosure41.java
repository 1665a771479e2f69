package com.model.s.launcher;

import android.view.View;

import com.model.s.analytics.StatReporter;

final class LauncherClosure41 implements View.OnClickListener {
    final Launcher this$0;

    LauncherClosure41(Launcher a0) {
        this.this$0 = a0;
    }

    @Override
    public final void onClick(View v) {
        // Builds a folder from the dragged views only when the tip is visible and a drag
        // controller exists that allows folder creation.
        if (this.this$0.mOverviewCreateFolderTip.getVisibility() == View.VISIBLE && this.this$0.mDragController != null && this.this$0.mDragController.isEnableCreateFolder(-1, true)) {
            StatReporter.reportTypedStat(this.this$0, "202006_edit_mode_click", "create_folder");
            this.this$0.mWorkspace.createFolderWithDragviews();
        }
    }
}
