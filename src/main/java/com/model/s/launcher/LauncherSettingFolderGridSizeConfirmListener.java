package com.model.s.launcher;

import android.view.View;
import android.widget.NumberPicker;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

/**
 * Confirm button of the folder grid size dialog: stores the picked rows and columns.
 */
final class LauncherSettingFolderGridSizeConfirmListener implements View.OnClickListener {

    final LauncherSetting launcherSetting;
    final NumberPicker rowPicker;
    final NumberPicker columnPicker;
    final MaterialDialog dialog;

    LauncherSettingFolderGridSizeConfirmListener(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker,
                             MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int rows = rowPicker.getValue();
        int columns = columnPicker.getValue();
        launcherSetting.mProfile.folderNumRows = rows;
        launcherSetting.mProfile.folderNumColumns = columns;
        SettingData.setMaxFolderGridRow(launcherSetting, rows);
        SettingData.setMaxFolderGridColumn(launcherSetting, columns);
        launcherSetting.pref_max_folder_grid_size.setSummary(rows + " x " + columns);
        dialog.dismiss();
    }
}
