// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

public class InstallShortcutReceiver extends BroadcastReceiver {
    // Real element type: otherappscreateshortcut.ShortcutKey (missing).
    public static HashSet<Object> getPendingShortcuts(Context context) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void sendToDeskTop(Launcher launcher, Intent intent) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onReceive(Context context, Intent data) {
        throw new UnsupportedOperationException("scaffold");
    }
}
