package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

/**
 * Cancel action for the same dialog: it only dismisses it and changes nothing.
 */
final class WorkspaceQuickActionRemoveCancelListener implements View.OnClickListener {
    final WorkspaceQuickActionListener holder;
    final MaterialDialog dialog;

    WorkspaceQuickActionRemoveCancelListener(WorkspaceQuickActionListener arg, MaterialDialog dialog) {
        holder = arg;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
