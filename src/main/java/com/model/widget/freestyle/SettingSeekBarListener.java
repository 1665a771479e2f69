/*
 * Applies each seek bar of FreeStyleSettingActivity to the live preview as it moves, telling the
 * bars apart by view id. Nothing is persisted until OK calls saveSettings.
 */
package com.model.widget.freestyle;

import android.widget.SeekBar;

import com.model.s10.launcher.R;

final class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FreeStyleSettingActivity settingActivity;

    SettingSeekBarListener(FreeStyleSettingActivity freeStyleSettingActivity) {
        this.settingActivity = freeStyleSettingActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (seekBar.getId()) {
            case R.id.application_count:
                // count = ((max - min) / groups) * progress + min. With min 4, max 12, 4 groups
                // and progress 3, that gives 2 * 3 + 4 = 10.
                this.settingActivity.shapeStyle.setCount((((this.settingActivity.shapeStyle.getColumnCount() - this.settingActivity.shapeStyle.getRowCount()) / this.settingActivity.shapeStyle.getGroupCount()) * i) + this.settingActivity.shapeStyle.getRowCount());
                this.settingActivity.shapeView.refresh();
                this.settingActivity.shapeView.invalidate();
                return;
            case R.id.column_size:
                // The column and row bars run 0 to 2, so the steps passed are 2 to 4.
                this.settingActivity.setWidthStep(i + 2);
                return;
            case R.id.row_size:
                this.settingActivity.setHeightStep(i + 2);
                return;
            case R.id.widget_size:
                // Progress 0 to 70 maps to a scale of 0.3 to 1.0, so progress 20 gives 0.5.
                this.settingActivity.widgetScale = ((float) (i + 30)) / 100.0f;
                this.settingActivity.refreshShape();
                this.settingActivity.shapeView.invalidate();
                return;
            default:
                return;
        }
    }

    /**
     * Only progress changes matter, so both touch-tracking callbacks do nothing.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
