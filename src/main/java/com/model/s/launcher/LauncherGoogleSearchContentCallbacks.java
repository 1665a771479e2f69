/*
 * From onShow, starts a search activity. It first tries a specific search app by action, but only
 * when that package has a launch intent. If that attempt did not set the shared static
 * Launcher.isGoogleNow flag, it falls back to the system's global search activity from
 * SearchManager. Any exception in either path is swallowed, so this callback never throws.
 */
package com.model.s.launcher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;

final class LauncherGoogleSearchContentCallbacks implements Launcher.CustomContentCallbacks {
    final Launcher launcher;

    LauncherGoogleSearchContentCallbacks(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onShow() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed, so no
            // intent is built for a missing app.
            if (this.launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
                Intent intent = new Intent();
                intent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addCategory("android.intent.category.BROWSABLE");
                try {
                    this.launcher.startActivity(intent);
                    // The flag is set only after startActivity returns, so an exception here
                    // leaves it false and lets the fallback below run.
                    Launcher.isGoogleNow = true;
                } catch (Exception e) {
                }
            }
            // The flag is static and is not reset in this class, so once an earlier call set it,
            // this fallback is skipped even if the first attempt above failed.
            if (!Launcher.isGoogleNow) {
                ComponentName componentName = ((SearchManager) this.launcher.getSystemService("search")).getGlobalSearchActivity();
                Intent searchIntent = new Intent();
                searchIntent.setComponent(componentName);
                this.launcher.startActivity(searchIntent);
                Launcher.isGoogleNow = true;
            }
        } catch (Exception e2) {
        }
    }
}
