package com.welrovan.theme.store;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * The storage dialog's button: asks for the storage permissions the store keeps its themes with.
 */
final class StorageRequestDialogListener implements DialogInterface.OnClickListener {

    final ThemeTabActivity activity;

    StorageRequestDialogListener(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
