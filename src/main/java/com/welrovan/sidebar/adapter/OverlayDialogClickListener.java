/*
 * Positive button of the brand-specific overlay-permission dialog built in ToolClickListener. It
 * opens the system overlay-permission screen for this package and sets canToggle back to true. It
 * also marks the shared flag before dismissing the dialog, so DialogDismissListener sees true and
 * leaves eye protection on.
 */
package com.welrovan.sidebar.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovan.sidebar.view.PermissionDialog;

final class OverlayDialogClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;
    final boolean[] openedSettings;
    final PermissionDialog dialog;

    OverlayDialogClickListener(ToolsAdapter toolsAdapter, boolean[] openedSettings, PermissionDialog permissionDialog) {
        this.adapter = toolsAdapter;
        this.openedSettings = openedSettings;
        this.dialog = permissionDialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.adapter.context.getPackageName()));
        this.adapter.context.startActivity(intent);
        this.adapter.canToggle = true;
        this.openedSettings[0] = true;
        this.dialog.dismiss();
    }
}
