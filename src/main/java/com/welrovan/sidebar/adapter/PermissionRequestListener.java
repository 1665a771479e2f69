/*
 * Positive button of the storage-permission alert raised by SettingsItemClickListener. It asks the
 * activity for read and write external-storage permissions with request code 123, the value
 * SettingsAdapter keeps in requestCode. The outcome goes to the activity's permission-result
 * callback, not here.
 */
package com.welrovan.sidebar.adapter;

import android.app.Activity;
import android.content.DialogInterface;

final class PermissionRequestListener implements DialogInterface.OnClickListener {
    final SettingsItemClickListener listener;
    final Activity activity;

    PermissionRequestListener(SettingsItemClickListener settingsItemClickListener, Activity activity) {
        this.listener = settingsItemClickListener;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
    }
}
