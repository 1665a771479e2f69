/*
 * Handles the allow button of the permission prompt: it records the tip flag, asks for storage
 * permissions, closes the prompt and broadcasts a wallpaper refresh.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;

/**
 * Click listener that works like LauncherRequestPermissionAllowClickListener but requests the storage permissions with code
 * 999.
 */
final class LauncherIosRequestPermissionAllowClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherIosRequestPermissionAllowClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(View view) {
        // apply stores the flag asynchronously, so the permission request is not held up.
        this.launcher.mSharedPrefs.edit().putBoolean(this.launcher.KEY_FISRT_SHOW_ADD_ICON_TIP, true).apply();
        ActivityCompat.requestPermissions(this.launcher, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 999);
        this.launcher.dismissRequestPermissionView();
        // The action is the app's package name followed by .refreshwallpaper2.
        this.launcher.sendBroadcast(new Intent(this.launcher.getPackageName() + ".refreshwallpaper2"));
    }
}
