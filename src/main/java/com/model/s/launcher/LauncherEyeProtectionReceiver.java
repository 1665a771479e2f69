/*
 * Receiver that applies the eye protection overlay unless the stored tag already equals today's
 * day of month. When the setting is on, it picks one of two overlays: a toast-based one on Xiaomi
 * devices reporting MIUI 8 below Android 7.1, and a dim overlay elsewhere, which needs overlay
 * permission and switches the setting off without it. Each path clears the launcher field of the
 * other overlay. The day is then marked through the launcher.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.galtanix.core.ChargingManager;
import com.welrovan.sidebar.utils.ProtectionSettings;
import com.welrovan.sidebar.view.ToastOverlayManager;
import com.welrovan.sidebar.view.DimOverlayManager;
import Utils.DeviceUtils;

import java.util.Calendar;

final class LauncherEyeProtectionReceiver extends BroadcastReceiver {
    final Launcher launcher;

    LauncherEyeProtectionReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        boolean needOpen = ProtectionSettings.isEyeProtectionEnabled(context);
        int tagDate = PreferenceManager.getDefaultSharedPreferences(this.launcher).getInt("pref_eye_protection_mode_regular_tag", 0);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // A tag of 0 means none was stored; a stored value equal to today's day of month skips all
        // work.
        if (tagDate == 0 || tagDate != day) {
            if (needOpen) {
                if (TextUtils.equals("Xiaomi", Build.BRAND) && DeviceUtils.getMiuiVersion() == 8 && !Utilities.ATLEAST_NOUGAT_MR1) {
                    if (this.launcher.mEyeViewToast == null) {
                        this.launcher.mEyeViewToast = ToastOverlayManager.getInstance(context);
                    }
                    // Clearing the dim overlay manager keeps the launcher holding only the toast
                    // overlay on this path.
                    this.launcher.mManager = null;

                    this.launcher.mEyeViewToast.checkSchedule();

                    ProtectionSettings.setEyeProtectionEnabled(context, true);
                } else {
                    // The overlay needs the floating window permission; without it the mode is switched off
                    if (TextUtils.equals("Xiaomi", Build.BRAND)
                            && (DeviceUtils.getMiuiVersion() > 8 || Utilities.ATLEAST_NOUGAT_MR1)
                            && !DeviceUtils.hasOverlayPermissionCompat(context)) {
                        // Returning early skips markEyeProtectionApplied, so a later broadcast
                        // checks again.
                        ProtectionSettings.setEyeProtectionEnabled(context, false);
                        return;
                    }
                    if (Utilities.ATLEAST_NOUGAT_MR1 && !ChargingManager.canDrawOverlays(context)) {
                        ProtectionSettings.setEyeProtectionEnabled(context, false);
                        return;
                    }
                    if (this.launcher.mManager == null) {
                        this.launcher.mManager = DimOverlayManager.getInstance(context);
                    }
                    this.launcher.mEyeViewToast = null;
                    this.launcher.mManager.showOverlay();
                }
            }
            // Reached whether or not protection is enabled, so the day is marked in both cases.
            this.launcher.markEyeProtectionApplied(this.launcher);
        }
    }
}
