package com.model.s.launcher;

import android.view.View;

/**
 * Click adds an empty screen before the special screen.
 */
final class WorkspaceClosure7 implements View.OnClickListener {
    final Workspace this$0;

    WorkspaceClosure7(Workspace workspace) {
        this.this$0 =workspace;
    }

    @Override
    public void onClick(View view) {
        this.this$0.addEmptyScreenBeforeSpecialScreen();
    }
}
