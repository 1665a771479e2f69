/*
 * When the dialog's confirm button is clicked, saves the drawer text size chosen on its seek bar.
 * The percentage from ABCDrawerPrefActivity.getTextSizePercent is divided by 100 for SettingData,
 * shown with a "%" in the text-size summary, and then the dialog closes.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class ABCDrawerPrefActivityTextSizeConfirmListener implements View.OnClickListener {
    final ABCDrawerPrefActivity prefActivity;
    final Activity paramActivity;
    final SeekBar seekBar;
    final MaterialDialog localMaterialDialog;

    ABCDrawerPrefActivityTextSizeConfirmListener(
            ABCDrawerPrefActivity prefActivity, Activity paramActivity,
            SeekBar paramSeekBar, MaterialDialog paramMaterialDialog) {
        this.paramActivity = paramActivity;
        this.seekBar = paramSeekBar;
        this.localMaterialDialog = paramMaterialDialog;
        this.prefActivity=prefActivity;
    }

    public final void onClick(View paramAnonymousView) {
        // The percentage is divided in double and narrowed to float, so 120 becomes 1.2f.
        SettingData
                .setDrawerTextSize(
                        this.paramActivity,
                        (float) (((double) ABCDrawerPrefActivity.getTextSizePercent(seekBar))
                                / 100.0));
        // The summary shows the raw percentage, for example "120%".
        this.prefActivity.pref_drawer_text_size
                .setSummary(ABCDrawerPrefActivity
                        .getTextSizePercent(seekBar)
                        + "%");
        this.localMaterialDialog.dismiss();
    }
}
