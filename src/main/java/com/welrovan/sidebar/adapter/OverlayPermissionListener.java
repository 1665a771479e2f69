/*
 * Positive button of the general overlay-permission dialog from ToolClickListener. It opens the
 * system overlay-permission settings for this package, sets canToggle to true and dismisses the
 * dialog. That dialog has no dismiss listener, so closing it any other way leaves canToggle false.
 */
package com.welrovan.sidebar.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovan.sidebar.view.PermissionDialog;

final class OverlayPermissionListener implements View.OnClickListener {
    final ToolsAdapter adapter;
    final PermissionDialog dialog;

    OverlayPermissionListener(ToolsAdapter toolsAdapter, PermissionDialog permissionDialog) {
        this.adapter = toolsAdapter;
        this.dialog = permissionDialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.adapter.context.getPackageName()));
        this.adapter.context.startActivity(intent);
        this.adapter.canToggle = true;
        this.dialog.dismiss();
    }
}
