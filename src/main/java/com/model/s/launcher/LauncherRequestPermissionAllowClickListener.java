/*
 * Allow button handler of the permission prompt: it sets the add-icon tip flag, requests both
 * storage permissions with code 997, closes the prompt and broadcasts a wallpaper refresh.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;

final class LauncherRequestPermissionAllowClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherRequestPermissionAllowClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(View view) {
        this.launcher.mSharedPrefs.edit().putBoolean(this.launcher.KEY_FISRT_SHOW_ADD_ICON_TIP, true).apply();
        // 997 tells this request apart from the matching one that uses 999.
        ActivityCompat.requestPermissions(this.launcher, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 997);
        this.launcher.dismissRequestPermissionView();
        this.launcher.sendBroadcast(new Intent(this.launcher.getPackageName() + ".refreshwallpaper2"));
    }
}
