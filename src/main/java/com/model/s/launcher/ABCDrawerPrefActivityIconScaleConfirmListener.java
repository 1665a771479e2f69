/*
 * When the icon-scale dialog's confirm button is clicked, saves the scale chosen on an
 * IconScaleSeekBar. It then writes the percentage into the given preference's summary and closes
 * the dialog.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class ABCDrawerPrefActivityIconScaleConfirmListener implements View.OnClickListener {
    final ABCDrawerPrefActivity prefActivity;
    final Preference pref_key;
    final Activity paramActivity;
    final IconScaleSeekBar seekBar;
    final MaterialDialog localMaterialDialog;

    ABCDrawerPrefActivityIconScaleConfirmListener(
            ABCDrawerPrefActivity prefActivity, Preference p_key, Activity paramActivity,
            IconScaleSeekBar paramIconScaleSeekBar,
            MaterialDialog paramMaterialDialog) {
        this.pref_key = p_key;
        this.paramActivity = paramActivity;
        this.seekBar = paramIconScaleSeekBar;
        this.localMaterialDialog = paramMaterialDialog;
        this.prefActivity=prefActivity;
    }

    public final void onClick(View paramAnonymousView) {
        // The scale is stored only when the preference is the activity's pref_drawer_icon_scale,
        // compared by reference; any other preference only gets its summary updated.
        if (this.pref_key == this.prefActivity.pref_drawer_icon_scale) {
            // 2 is Configuration.ORIENTATION_LANDSCAPE, so the current orientation decides which
            // of the two stored scales changes.
            boolean isLandscape = this.paramActivity.getResources().getConfiguration().orientation == 2;
            if (isLandscape) {
                // Progress is offset by 40 and divided by 100: progress 60 gives 100% and a scale
                // of 1.0, while progress 0 gives 0.4.
                SettingData.setDrawerIconScaleLand(this.paramActivity,
                        (float) ((40 + seekBar.getProgress()) / 100.0));
            } else {
                SettingData.setDrawerIconScalePort(this.paramActivity,
                        (float) ((40 + seekBar.getProgress()) / 100.0));
            }
        }
        this.pref_key.setSummary((40 + seekBar.getProgress()) + "%");
        this.localMaterialDialog.dismiss();
    }
}
