/*
 * Keeps the icon-scale dialog's label in step with the seek bar. The label shows progress plus 40
 * as a percentage, so progress 0 reads "40%" and progress 60 reads "100%".
 */
package com.model.s.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

import com.model.s.launcher.setting.data.SettingData;

final class ABCDrawerPrefActivityIconScaleSeekBarListener implements
        SeekBar.OnSeekBarChangeListener {

    final ABCDrawerPrefActivity prefActivity;
    final TextView textView;

    ABCDrawerPrefActivityIconScaleSeekBarListener(ABCDrawerPrefActivity prefActivity, TextView textView) {
        this.textView=textView;
        this.prefActivity=prefActivity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
                                        final int progress, boolean fromUser) {
        // 2 is Configuration.ORIENTATION_LANDSCAPE; the configuration comes from
        // LauncherApplication's context, not from the activity.
        boolean isLandscape = LauncherApplication.getContext().getResources()
                .getConfiguration().orientation == 2;

        if (isLandscape) {
            SettingData.getDrawerItemScaleSizeLand(LauncherApplication.getContext());
        } else {
            SettingData.getDrawerItemScaleSize(LauncherApplication.getContext());
        }

        // When progress differs from the activity's mDrawerIconSize, the bar is set to that
        // progress and the label is updated. The label is then set once more in every case.
        if (prefActivity.mDrawerIconSize != progress) {
            seekBar.setProgress(progress);
            this.textView.setText(40 + progress + "%");
        }
        this.textView.setText(40 + progress + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
