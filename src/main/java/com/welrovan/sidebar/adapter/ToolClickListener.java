/*
 * Toggles eye protection from the tool tile at position 4. Each tap first picks the overlay
 * backend and stores that choice on the adapter. It then checks overlay permission, showing a
 * dialog and clearing canToggle when the permission is missing. Only if canToggle is still true
 * does it flip the setting, recolour the icon and show or hide the overlay.
 */
package com.welrovan.sidebar.adapter;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import Utils.DeviceUtils;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.holder.LabelViewHolder;
import com.welrovan.sidebar.utils.ProtectionSettings;
import com.welrovan.sidebar.view.DimOverlayManager;
import com.welrovan.sidebar.view.PermissionDialog;
import com.welrovan.sidebar.view.ToastOverlayManager;

final class ToolClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;
    final LabelViewHolder holder;

    ToolClickListener(ToolsAdapter toolsAdapter, LabelViewHolder labelViewHolder) {
        this.adapter = toolsAdapter;
        this.holder = labelViewHolder;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.logEvent(this.adapter.context, "sidebar_click_tools");
        // The toast overlay is used when Build.BRAND matches the checked brand,
        // DeviceUtils.getMiuiVersion() is 8 and the API level is below 25; every other device uses
        // the dim overlay. Either way the unused manager is nulled and useToastOverlay names the
        // live one, which is the only one DialogDismissListener and the toggle below touch.
        if (TextUtils.equals("Xiaomi", Build.BRAND) && DeviceUtils.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < 25) {
            ToolsAdapter toolsAdapter = this.adapter;
            toolsAdapter.toastOverlay = ToastOverlayManager.getInstance(toolsAdapter.context);
            this.adapter.dimOverlay = null;
            this.adapter.useToastOverlay = true;
        } else {
            ToolsAdapter toolsAdapter = this.adapter;
            toolsAdapter.dimOverlay = DimOverlayManager.getInstance(toolsAdapter.context);
            this.adapter.toastOverlay = null;
            this.adapter.useToastOverlay = false;
        }
        // On the brand-specific path, permission comes from hasOverlayPermissionCompat, and the
        // dialog gets a dismiss listener that turns protection off if the user closes it without
        // going to settings.
        if (TextUtils.equals("Xiaomi", Build.BRAND) && (DeviceUtils.getMiuiVersion() > 8 || DeviceUtils.isApi25OrAbove) && !DeviceUtils.hasOverlayPermissionCompat(this.adapter.context)) {
            ToolsAdapter toolsAdapter = this.adapter;
            toolsAdapter.canToggle = false;
            // A one-element array gives both dialog listeners one shared, mutable flag.
            boolean[] openedSettings = {false};
            PermissionDialog dialog = new PermissionDialog(toolsAdapter.context);
            dialog.setTitle(R.string.permission_dialog_title).setMessage(R.string.miui_overlay_permission_message);
            dialog.setPositiveButton(R.string.ok, new OverlayDialogClickListener(toolsAdapter, openedSettings, dialog));
            dialog.setOnDismissListener(new DialogDismissListener(toolsAdapter, openedSettings));
            dialog.show();
        } else if (DeviceUtils.isApi25OrAbove && !DeviceUtils.hasOverlayPermission(this.adapter.context)) {
            ToolsAdapter toolsAdapter = this.adapter;
            toolsAdapter.canToggle = false;
            PermissionDialog dialog = new PermissionDialog(toolsAdapter.context);
            dialog.setTitle(R.string.permission_dialog_title).setMessage(R.string.overlay_permission_message);
            dialog.setPositiveButton(R.string.ok, new OverlayPermissionListener(toolsAdapter, dialog)).show();
        }
        // Both dialog branches clear canToggle first, so a tap that shows a dialog never toggles.
        // When permission is present, neither branch runs and the last stored value decides.
        if (this.adapter.canToggle) {
            if (ProtectionSettings.isEyeProtectionEnabled(this.adapter.context)) {
                // -1 is Color.WHITE as an int colour.
                this.holder.icon.setColorFilter(-1);
                ProtectionSettings.setEyeProtectionEnabled(this.adapter.context, false);
                if (this.adapter.useToastOverlay) {
                    this.adapter.toastOverlay.hideOverlay();
                    return;
                } else {
                    this.adapter.dimOverlay.hideOverlay();
                    return;
                }
            } else {
                this.holder.icon.setColorFilter(Color.parseColor("#69DF4D"));
                ProtectionSettings.setEyeProtectionEnabled(this.adapter.context, true);
                if (this.adapter.useToastOverlay) {
                    this.adapter.toastOverlay.checkSchedule();
                } else {
                    this.adapter.dimOverlay.showOverlay();
                }
            }
        }
    }
}
