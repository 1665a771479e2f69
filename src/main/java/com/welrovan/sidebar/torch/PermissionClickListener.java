/*
 * Positive button of the camera permission dialog: it requests CAMERA with code 1001, then
 * dismisses the dialog. TorchActivity.onRequestPermissionsResult only forwards the result, so the
 * light stays off until the next tap.
 */
package com.welrovan.sidebar.torch;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.welrovan.sidebar.view.PermissionDialog;

final class PermissionClickListener implements View.OnClickListener {
    final TorchActivity activity;
    final PermissionDialog dialog;

    PermissionClickListener(TorchActivity activity, PermissionDialog msgDialog) {
        this.activity = activity;
        this.dialog = msgDialog;
    }

    @Override
    public final void onClick(View v) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA},
                1001);
        dialog.dismiss();
    }
}
