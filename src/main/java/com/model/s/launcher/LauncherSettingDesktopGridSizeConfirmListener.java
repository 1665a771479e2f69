package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

/**
 * Confirm button of the desktop grid size dialog: stores the picked rows and columns, which the
 * device profile reads when the launcher builds its grid.
 */
final class LauncherSettingDesktopGridSizeConfirmListener implements View.OnClickListener {

    final LauncherSetting launcherSetting;
    final NumberPicker rowPicker;
    final NumberPicker columnPicker;
    final Activity activity;
    final MaterialDialog dialog;

    LauncherSettingDesktopGridSizeConfirmListener(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker,
                             Activity activity, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int rows = rowPicker.getValue();
        int columns = columnPicker.getValue();
        launcherSetting.mProfile.numRows = rows;
        launcherSetting.mProfile.numColumns = columns;
        SettingData.setDesktopGridRow(activity, rows);
        SettingData.setDesktopGridColumn(activity, columns);
        launcherSetting.pref_desktop_grid_size.setSummary(rows + " x " + columns);
        dialog.dismiss();
    }
}
