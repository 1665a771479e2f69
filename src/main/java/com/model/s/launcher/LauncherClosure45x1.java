package com.model.s.launcher;

import com.model.s.launcher.util.GestureActionUtil;

/**
 * Opens the system settings through GestureActionUtil once the posted delay has passed.
 */
final class LauncherClosure45x1 implements Runnable{
    final LauncherClosure45 this$0;

    LauncherClosure45x1(LauncherClosure45 a0) {
        this.this$0 = a0;
    }

    @Override
    public final void run() {
        GestureActionUtil.startSystemSettings(this.this$0.launcher);
    }
}
