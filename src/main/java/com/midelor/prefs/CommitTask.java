/*
 * Commits one preference file's editor when PrefsManager.commit posts it. This keeps the blocking
 * disk write of commit on prefs_thread rather than the caller's thread.
 */
package com.midelor.prefs;

import android.content.SharedPreferences;

final class CommitTask implements Runnable {
    final SharedPreferences.Editor editor;
    final String key;
    final PrefsManager manager;

    CommitTask(PrefsManager prefsManager, String key, SharedPreferences.Editor editor) {
        this.manager = prefsManager;
        this.key = key;
        this.editor = editor;
    }

    @Override
    public final void run() {
        this.editor.commit();
    }
}
