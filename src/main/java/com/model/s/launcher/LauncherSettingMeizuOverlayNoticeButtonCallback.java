package com.model.s.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Buttons of the draw-over-apps notice on Meizu devices: "got it" opens the screen that grants the
 * permission and marks it as asked for, so onResume and onActivityResult turn the waiting switch
 * on once it is held; "cancel" only closes the notice.
 */
final class LauncherSettingMeizuOverlayNoticeButtonCallback extends MaterialDialog.ButtonCallback {

    final LauncherSetting launcherSetting;

    LauncherSettingMeizuOverlayNoticeButtonCallback(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Flyme keeps the floating window permission in its security app.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", launcherSetting.getPackageName());
        LauncherSetting.setRequestAlertPermission(launcherSetting);
        try {
            launcherSetting.startActivityForResult(intent, LauncherSetting.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // Without the brand's screen, the system's own overlay settings are opened.
            launcherSetting.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + launcherSetting.getPackageName())),
                    LauncherSetting.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
        }
        dialog.dismiss();
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
