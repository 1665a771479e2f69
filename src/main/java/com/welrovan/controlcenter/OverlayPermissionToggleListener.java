/*
 * Check-box listener for eye protection. Turning it on first runs three permission checks in
 * order, each tied to a device condition; the first that fails shows a non-cancelable dialog
 * leading to the overlay permission screen and unchecks the panel's vibration check box instead of
 * going on. Only when no check fails is the preference stored, the scheduled color mode refreshed
 * and one of the two sidebar overlays shown or hidden.
 */
package com.welrovan.controlcenter;

import android.os.Build;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrovan.sidebar.utils.ProtectionSettings;

import java.util.Calendar;

final class OverlayPermissionToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ControlCenterView panel;

    OverlayPermissionToggleListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checkVal) {
        // First check: one brand, when its system version is above 8 or the device is flagged as
        // needing overlay permission, and the compat overlay check fails.
        if(checkVal && TextUtils.equals("Xiaomi", Build.BRAND) && (Utils.DeviceUtils.getMiuiVersion() > 8 || Utils.DeviceUtils.requiresOverlayPermission) && !Utils.DeviceUtils.hasOverlayPermissionCompat(this.panel.hostContext)) {
            MaterialDialog dialog = (new MaterialDialog.Builder(this.panel.hostContext)).d(-16777216).b(-16777216).a(R.string.s).c(R.string.z).a(false).g(R.string.j).e(R.string.r).e().callback(new XiaomiOverlayDialogCallback(this)).f();
            // Tapping outside the dialog does not close it, so only its buttons can.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            this.panel.vibrationCheckBox.setChecked(false);
        } else if(checkVal && TextUtils.equals("Meizu", Build.BRAND) && !ControlCenterView.canShowOverlay(this.panel.getContext())) {
            MaterialDialog dialog = (new MaterialDialog.Builder(this.panel.hostContext)).d(-16777216).b(-16777216).a(R.string.s).c(R.string.y).a(false).g(R.string.j).e(R.string.r).e().callback(new OverlayPermissionDialogCallback(this)).f();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            this.panel.vibrationCheckBox.setChecked(false);
        } else if(checkVal && Utils.DeviceUtils.requiresOverlayPermission && !Utils.DeviceUtils.hasOverlayPermission(this.panel.hostContext)) {
            MaterialDialog dialog = (new MaterialDialog.Builder(this.panel.hostContext)).d(-16777216).b(-16777216).a(R.string.s).c(R.string.v).a(false).g(R.string.j).e(R.string.r).e().callback(new OverlayPermissionDialogCallback(this)).f();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            this.panel.vibrationCheckBox.setChecked(false);
        } else {
            // Every uncheck reaches this branch, since all three checks require checkVal to be
            // true.
            Utils.ControlCenterPrefs.setEyeProtection(this.panel.hostContext, checkVal);
            if (ProtectionSettings.isEyeProtectionEnabled(this.panel.getContext()) && this.panel.isInScheduledTime()) {
                // Calendar.DATE is the day of the month, 1 to 31, passed on as the color mode.
                int day = Calendar.getInstance().get(Calendar.DATE);
                ProtectionSettings.setEyeProtectionColorMode(this.panel.getContext(), day);
                this.panel.showPopupMessage(R.string.u, false);
            }

            if (checkVal) {
                // Exactly one of the two filters is enabled, chosen by isXiaomiSidebar.
                if (this.panel.isXiaomiSidebar) {
                    this.panel.sidebarSecondaryView.checkSchedule();
                } else {
                    this.panel.sidebarPrimaryView.showOverlay();
                }
                // Enabling also clears the desktop color layer after the sidebar filter is turned
                // on.
                ProtectionSettings.clearDesktopColorLayer(this.panel.getContext());
            } else {
                if (this.panel.isXiaomiSidebar) {
                    this.panel.sidebarSecondaryView.hideOverlay();
                } else {
                    this.panel.sidebarPrimaryView.hideOverlay();
                }
            }

        }
    }
}
