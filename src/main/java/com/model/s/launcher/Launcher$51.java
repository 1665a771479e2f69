package com.model.s.launcher;

import android.view.View;

final class Launcher$51 implements View.OnLongClickListener {
    final Launcher owner;

    Launcher$51(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        Launcher.performLongClickAction(this.owner);
        return false;
    }
}
