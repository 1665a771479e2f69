package com.model.s.launcher;

import android.view.View;

/**
 * Click adds an empty screen before the special screen.
 */
final class WorkspaceAddScreenPageClickListener implements View.OnClickListener {
    final Workspace workspace;

    WorkspaceAddScreenPageClickListener(Workspace workspace) {
        this.workspace =workspace;
    }

    @Override
    public void onClick(View view) {
        this.workspace.addEmptyScreenBeforeSpecialScreen();
    }
}
