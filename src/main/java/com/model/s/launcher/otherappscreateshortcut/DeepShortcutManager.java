package com.model.s.launcher.otherappscreateshortcut;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * The deep shortcuts other apps pin to the launcher, through the system's LauncherApps (only the
 * default launcher may manage them; otherwise nothing changes).
 */
public class DeepShortcutManager {

    private static DeepShortcutManager sInstance;

    private final LauncherApps mLauncherApps;

    private DeepShortcutManager(Context context) {
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static synchronized DeepShortcutManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeepShortcutManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Takes the shortcut off the ones its app has pinned to the launcher. */
    public void unpinShortcut(ShortcutKey key) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || mLauncherApps == null) {
            return;
        }
        String packageName = key.componentName.getPackageName();
        UserHandle user = Process.myUserHandle();
        try {
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            query.setPackage(packageName);
            query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
            List<ShortcutInfo> pinned = mLauncherApps.getShortcuts(query, user);
            List<String> ids = new ArrayList<String>();
            if (pinned != null) {
                for (ShortcutInfo shortcut : pinned) {
                    ids.add(shortcut.getId());
                }
            }
            ids.remove(key.getId());
            mLauncherApps.pinShortcuts(packageName, ids, user);
        } catch (SecurityException | IllegalStateException e) {
            // not the default launcher, or the user is locked: the shortcut stays pinned
        }
    }
}
