package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

/**
 * Confirm button of the drawer's portrait grid size dialog: stores the picked rows and columns.
 */
final class LauncherSettingDrawerGridSizeConfirmListener implements View.OnClickListener {

    final LauncherSetting launcherSetting;
    final NumberPicker rowPicker;
    final NumberPicker columnPicker;
    final Activity activity;
    final MaterialDialog dialog;

    LauncherSettingDrawerGridSizeConfirmListener(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker,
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
        launcherSetting.mProfile.allAppsPortraitGridNumRows = rows;
        launcherSetting.mProfile.allAppsPortraitGridNumCols = columns;
        SettingData.setDrawerGridRow(activity, rows);
        SettingData.setDrawerGridColumn(activity, columns);
        launcherSetting.pref_drawer_grid_size.setSummary(rows + " x " + columns);
        dialog.dismiss();
    }
}
