/*
 * Background thread that records a dismissed cling by setting the outer runnable's flag key to
 * true in the launcher's shared preferences.
 */
package com.model.s.launcher;

import android.content.SharedPreferences;

final class LauncherClingDismissedFlagThread extends Thread {
    final LauncherDismissClingRunnable outer;

    LauncherClingDismissedFlagThread(LauncherDismissClingRunnable outer, String name) {
        super(name);
        this.outer = outer;
    }

    public final void run() {
        SharedPreferences.Editor editor = this.outer.launcher.mSharedPrefs.edit();
        editor.putBoolean(this.outer.flag, true);
        // commit writes synchronously, which blocks only this thread and not the caller that
        // started it.
        editor.commit();
    }
}
