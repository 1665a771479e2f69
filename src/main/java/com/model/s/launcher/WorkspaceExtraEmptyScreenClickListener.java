package com.model.s.launcher;

import android.view.View;

/**
 * Click switches the workspace into overview mode.
 */
final class WorkspaceExtraEmptyScreenClickListener implements View.OnClickListener {
    final Workspace workspace;

    WorkspaceExtraEmptyScreenClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onClick(View view) {
        this.workspace.enterOverviewMode();
    }
}
