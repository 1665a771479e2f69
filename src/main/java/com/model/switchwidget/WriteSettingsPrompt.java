/*
 * Dialog callback that, on the positive button, opens the system screen for granting this app
 * write-settings access, addressed by a package: URI built from the item's context. The NEW_TASK
 * flag lets the start work from a non-activity context, and any failure to launch is ignored.
 */
package com.model.switchwidget;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;

final class WriteSettingsPrompt extends MaterialDialog.ButtonCallback {
    final SwitchItem item;

    WriteSettingsPrompt(SwitchItem item) { this.item = item; }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + item.activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try { item.activity.startActivity(intent); } catch (Exception ignored) {}
    }
}
