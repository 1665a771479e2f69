package com.model.s.launcher;

import android.view.View;

final class LauncherClosure48 implements View.OnLongClickListener {
    final Launcher this$0;

    LauncherClosure48(Launcher a0) {
        this.this$0 = a0;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.this$0.showClassifyDialog();
        // Returns false so the long press is not consumed and other long-click handling may still
        // run.
        return false;
    }
}
