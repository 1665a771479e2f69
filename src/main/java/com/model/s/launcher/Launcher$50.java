package com.model.s.launcher;

import android.view.View;

final class Launcher$50 implements View.OnLongClickListener {
    final Launcher owner;

    Launcher$50(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        Launcher.performLongClickAction(this.owner);
        return false;
    }
}
