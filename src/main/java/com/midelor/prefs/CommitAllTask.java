/*
 * Commits each cached PrefsManager editor in turn on prefs_thread.
 */
package com.midelor.prefs;

import android.content.SharedPreferences;

import java.util.Iterator;

final class CommitAllTask implements Runnable {
    final PrefsManager manager;

    CommitAllTask(PrefsManager prefsManager) {
        this.manager = prefsManager;
    }

    @Override
    public final void run() {
        // An editor added during the loop may or may not be committed in this pass.
        Iterator it = this.manager.editors.values().iterator();
        while (it.hasNext()) {
            ((SharedPreferences.Editor) it.next()).commit();
        }
    }
}
