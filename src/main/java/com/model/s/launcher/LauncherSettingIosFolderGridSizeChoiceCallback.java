package com.model.s.launcher;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

/**
 * Choice of the iOS folder size list, whose entries read "rows x columns": the size is stored and
 * shown in the summary.
 */
final class LauncherSettingIosFolderGridSizeChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {

    final LauncherSetting launcherSetting;
    final Activity activity;

    LauncherSettingIosFolderGridSizeChoiceCallback(LauncherSetting launcherSetting, Activity activity) {
        this.launcherSetting = launcherSetting;
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        String[] parts = text.toString().split("x");
        if (parts.length != 2) {
            return false;
        }
        int rows = Integer.parseInt(parts[0].trim());
        int columns = Integer.parseInt(parts[1].trim());
        SettingData.setMaxFolderGridRow(activity, rows);
        SettingData.setMaxFolderGridColumn(activity, columns);
        launcherSetting.mProfile.folderNumRows = rows;
        launcherSetting.mProfile.folderNumColumns = columns;
        if (launcherSetting.pref_max_folder_grid_size != null) {
            launcherSetting.pref_max_folder_grid_size.setSummary(rows + " x " + columns);
        }
        return true;
    }
}
