/*
 * Positive button of the write-settings dialog. It opens the system page where the user can let
 * this package modify system settings, then dismisses the dialog. The package: URI points that
 * page at this app.
 */
package com.welrovan.sidebar.torch;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.welrovan.sidebar.view.PermissionDialog;

final class SettingsClickListener implements View.OnClickListener {
    final TorchActivity activity;
    final PermissionDialog dialog;

    SettingsClickListener(TorchActivity activity, PermissionDialog msgDialog) {
        this.activity = activity;
        this.dialog = msgDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity can handle the intent the exception is dropped, and the dialog still
        // closes.
        try {
            activity.startActivity(intent);
        } catch (Exception ignored) { }
        dialog.dismiss();
    }
}
