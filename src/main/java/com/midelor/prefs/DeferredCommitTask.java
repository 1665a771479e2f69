/*
 * Posted after every PrefsManager put call. It commits the editor holding that value, which also
 * persists anything staged earlier on that editor through the set methods.
 */
package com.midelor.prefs;

import android.content.SharedPreferences;

final class DeferredCommitTask implements Runnable {
    final SharedPreferences.Editor editor;
    final String key;
    final PrefsManager manager;

    DeferredCommitTask(PrefsManager prefsManager, String key, SharedPreferences.Editor editor) {
        this.manager = prefsManager;
        this.key = key;
        this.editor = editor;
    }

    @Override
    public final void run() {
        editor.commit();
    }
}
