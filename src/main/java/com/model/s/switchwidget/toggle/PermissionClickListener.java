/*
 * Click handler for the Allow button of FlashlightSwitch's camera-permission dialog. On API 23 it
 * requests the camera permission at runtime with request code 101. On any other version it opens
 * this app's details page in system settings, in a new task kept out of recents. In both cases the
 * dialog is dismissed afterwards.
 */
package com.model.s.switchwidget.toggle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.model.s.launcher.dialog.MaterialDialog;

final class PermissionClickListener implements View.OnClickListener {
    final Activity activity;
    final MaterialDialog dialog;

    PermissionClickListener(Activity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (Build.VERSION.SDK_INT == 23) {
            ActivityCompat.requestPermissions(activity, FlashlightSwitch.PERMISSIONS, 101);
        } else {
            String packageName = activity.getPackageName();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
