package com.model.s.launcher;

import android.view.View;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.setting.pref.ABCDesktopScreenManagementPrefActivity;

/**
 * Click listener that opens the add-desktop help dialog, but only while the help view is showing.
 */
final class WorkspaceEditModeHelpClickListener implements View.OnClickListener {
    final Workspace workspace;
    final View ic_edit_mode_help;

    WorkspaceEditModeHelpClickListener(Workspace workspace, View helpView) {
        this.workspace = workspace;
        this.ic_edit_mode_help = helpView;
    }

    @Override
    public void onClick(View view) {
        if (this.ic_edit_mode_help.getVisibility() == 0) {
            StatReporter.reportTypedStat(this.workspace.mLauncher, "202006_edit_mode_click", "question_mark");
            ABCDesktopScreenManagementPrefActivity.helpHowAddDesktopDialog(this.workspace.mLauncher);
        }

    }
}
