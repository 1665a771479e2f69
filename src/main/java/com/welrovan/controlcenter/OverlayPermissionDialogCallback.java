/*
 * Button callback for an overlay permission prompt: the neutral button only dismisses, and the
 * positive button opens the system overlay permission screen for this app's package, then closes
 * the panel and the dialog.
 */
package com.welrovan.controlcenter;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;

final class OverlayPermissionDialogCallback extends MaterialDialog.ButtonCallback {
    final OverlayPermissionToggleListener parent;

    OverlayPermissionDialogCallback(OverlayPermissionToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);
        dialog.dismiss();
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.parent.panel.hostContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the host context with the new-task flag, since that context need not be an
        // activity.
        this.parent.panel.hostContext.startActivity(intent);
        this.parent.panel.closePanel();
        dialog.dismiss();
    }
}
