package com.model.s.launcher;

import android.view.View;

final class LauncherClosure49 implements View.OnLongClickListener {
    final Launcher this$0;

    LauncherClosure49(Launcher a0) {
        this.this$0 = a0;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returns false so the long press is not consumed and other long-click handling may still
        // run.
        this.this$0.showClassifyDialog();
        return false;
    }
}
