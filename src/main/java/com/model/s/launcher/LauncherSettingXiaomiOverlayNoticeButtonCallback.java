package com.model.s.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Buttons of the draw-over-apps notice on Xiaomi devices: "got it" opens the screen that grants the
 * permission and marks it as asked for, so onResume and onActivityResult turn the waiting switch
 * on once it is held; "cancel" only closes the notice.
 */
final class LauncherSettingXiaomiOverlayNoticeButtonCallback extends MaterialDialog.ButtonCallback {

    final LauncherSetting launcherSetting;

    LauncherSettingXiaomiOverlayNoticeButtonCallback(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // MIUI keeps the pop-up window permission in its own permission editor.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", launcherSetting.getPackageName());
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
