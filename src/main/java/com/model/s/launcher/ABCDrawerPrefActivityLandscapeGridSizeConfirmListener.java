/*
 * When the dialog's confirm button is clicked, applies the landscape row and column counts from
 * its two pickers. It stores them in the profile and in SettingData and picks an icon scale
 * against a fixed baseline of 3 rows by 6 columns. The scale is saved twice, the grid is shown in
 * the preference summary, and the dialog is dismissed.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class ABCDrawerPrefActivityLandscapeGridSizeConfirmListener implements View.OnClickListener {
    final ABCDrawerPrefActivity prefActivity;
    final NumberPicker localNumberPicker1;
    final NumberPicker localNumberPicker2;
    final Activity paramActivity;
    final MaterialDialog localMaterialDialog;

    ABCDrawerPrefActivityLandscapeGridSizeConfirmListener(ABCDrawerPrefActivity prefActivity,
                             NumberPicker paramNumberPicker, NumberPicker paramNumberPicker2,
                             Activity paramActivity,
                             MaterialDialog paramMaterialDialog) {
        this.localNumberPicker1 = paramNumberPicker;
        this.localNumberPicker2 = paramNumberPicker2;
        this.paramActivity = paramActivity;
        this.localMaterialDialog = paramMaterialDialog;
        this.prefActivity=prefActivity;
    }

    @Override
    public final void onClick(View paramAnonymousView) {
        int i = localNumberPicker1.getValue();
        int j = localNumberPicker2.getValue();
        StringBuilder localStringBuilder = new StringBuilder(
                "numLandscapeRows=");
        localStringBuilder.append(i).append("numLandscapeColumns=").append(j);

        // Unlike the portrait case, the baseline here is fixed in code rather than read from
        // SettingData defaults.
        prefActivity.mProfile.allAppsLandscapeGridNumRows = i;
        prefActivity.mProfile.allAppsLandscapeGridNumCols = j;
        SettingData.setDrawerLandscapeGridRow(paramActivity, i);
        SettingData.setDrawerLandscapeGridColumn(paramActivity, j);

        // Grids within 3 rows and 6 columns keep a scale of 1.0.
        if (i <= 3
                && j <= 6) {
            SettingData.setDrawerItemScaleSizeLand(paramActivity, 1.0f);
            ABCDrawerPrefActivity.saveLandscapeIconScale(prefActivity, 1.0f);
        } else if (i + 3 >= j) {
            float iconSize = 1.0f * 3 / i / 1.4f;
            SettingData.setDrawerItemScaleSizeLand(paramActivity, iconSize);
            ABCDrawerPrefActivity.saveLandscapeIconScale(prefActivity, iconSize);
        } else {
            // Otherwise columns set the scale as 6/columns. A 3x8 grid fails 3+3 >= 8, giving
            // 0.75.
            float iconSizeHs = (1.0f * 6 / j);
            SettingData.setDrawerItemScaleSizeLand(paramActivity, iconSizeHs);
            ABCDrawerPrefActivity.saveLandscapeIconScale(prefActivity, iconSizeHs);
        }



        // The summary shows the picked grid as rows x columns, read again from the pickers.
        prefActivity.pref_drawer_landscape_grid_size.setSummary(localNumberPicker1
                .getValue()
                + " x "
                + localNumberPicker2.getValue());
        localMaterialDialog.dismiss();
    }
}
