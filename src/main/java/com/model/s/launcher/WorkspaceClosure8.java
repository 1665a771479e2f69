package com.model.s.launcher;

import android.view.View;

/**
 * Click switches the workspace into overview mode.
 */
final class WorkspaceClosure8 implements View.OnClickListener {
    final Workspace this$0;

    WorkspaceClosure8(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public void onClick(View view) {
        this.this$0.enterOverviewMode();
    }
}
