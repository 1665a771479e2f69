/*
 * Intercepts turning on the add-new-apps checkbox on Oreo and later when this app is not the
 * default launcher. The tick is taken back, and a dialog explains that the app must be the default
 * launcher, with wording chosen by Build.BRAND. The dialog's positive button goes to
 * DefaultLauncherConfirmClickListener and its dismissal to DefaultLauncherDismissListener. Both of
 * those listeners hold this instance to reach the isUpdataDefaultLauncherSummarry flag on
 * LauncherSetting.
 */
package com.model.s.launcher;

import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

final class LauncherSettingAddNewAppsClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingAddNewAppsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // On older systems, or when this app is already the default launcher, the click passes
        // through and the checkbox keeps the state it toggled to.
        if (Utilities.ATLEAST_OREO && !Utilities.isDefaultLauncher(launcherSetting)) {
            final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
            // The checkbox toggles before its click listener runs, so true here means the user has
            // just turned it on; the tick is undone and the dialog is shown instead.
            if (checkBoxPreference.isChecked()) {
                checkBoxPreference.setChecked(false);
                final MaterialDialog materialDialog = new MaterialDialog(
                        launcherSetting);
                String msg = "";
                // The message is a shared lead-in plus a brand-specific part. BRAND must match
                // exactly, so a value such as "xiaomi" in lower case falls through to the generic
                // text in the else branch.
                if (Build.BRAND.equals("Xiaomi")) {
                    msg = launcherSetting.getResources()
                            .getString(
                                    R.string.pref_add_new_apps_to_desktop_over_o)
                            + launcherSetting
                            .getResources()
                            .getString(
                                    R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
                } else if (Build.BRAND.equals("Meizu")) {
                    msg = launcherSetting.getResources()
                            .getString(
                                    R.string.pref_add_new_apps_to_desktop_over_o)
                            + launcherSetting
                            .getResources()
                            .getString(
                                    R.string.pref_set_default_launcher_dialog_on_meizu_msg);
                } else if (Build.BRAND.equals("HONOR")) {
                    msg = launcherSetting.getResources()
                            .getString(
                                    R.string.pref_add_new_apps_to_desktop_over_o)
                            + launcherSetting
                            .getResources()
                            .getString(
                                    R.string.pref_set_default_launcher_dialog_on_honor_msg);
                } else {
                    msg = launcherSetting.getResources()
                            .getString(
                                    R.string.pref_add_new_apps_to_desktop_over_o)
                            + launcherSetting
                            .getResources()
                            .getString(
                                    R.string.pref_set_default_launcher_dialog_on_msg);
                }
                materialDialog.setMessage(msg);
                materialDialog
                        .setTitle(R.string.pref_set_default_launcher_title)
                        .setPositiveButton(
                                R.string.pref_set_default_launcher_title,
                                new DefaultLauncherConfirmClickListener(
                                        this, materialDialog))
                        .setOnDismissListener(
                                new DefaultLauncherDismissListener(this))
                        .show();
            }
        }
        // Returning false leaves the click unconsumed, so the framework's normal preference
        // handling still runs.
        return false;
    }
}
