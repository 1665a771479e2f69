/*
 * When the grid-size dialog's confirm button is clicked, applies the portrait row and column
 * counts from its two pickers. It writes them to the activity's profile and to SettingData, then
 * derives an icon scale by comparing them with the default grid size. That scale is stored both in
 * SettingData and through savePortraitIconScale before the summary is refreshed and the dialog
 * closed.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class ABCDrawerPrefActivityGridSizeConfirmListener implements View.OnClickListener {
    final ABCDrawerPrefActivity prefActivity;
    final NumberPicker localNumberPicker1;
    final NumberPicker localNumberPicker2;
    final Activity paramActivity;
    final MaterialDialog localMaterialDialog;

    ABCDrawerPrefActivityGridSizeConfirmListener(ABCDrawerPrefActivity prefActivity,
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
        // The first picker gives the row count and the second gives the column count.
        int i = localNumberPicker1.getValue();
        int j = localNumberPicker2.getValue();
        new StringBuilder("numRows=").append(i).append("numColumns=").append(j);

        prefActivity.mProfile.allAppsPortraitGridNumRows = i;
        prefActivity.mProfile.allAppsPortraitGridNumCols = j;
        SettingData.setDrawerGridRow(paramActivity, i);
        SettingData.setDrawerGridColumn(paramActivity, j);

        // The default sizes come from SettingData under these keys and serve as the baseline for
        // the scale.
        int defalutRow = SettingData.getDrawerDefaultSize(paramActivity, "pref_drawer_grid_row_sizepref_default_size");
        int defalutColumn = SettingData.getDrawerDefaultSize(paramActivity, "pref_drawer_grid_cloumn_sizepref_default_size");
        // A grid no larger than the default in both directions keeps full-size icons, a scale of
        // 1.0.
        if (i <= defalutRow
                && j <= defalutColumn) {
            SettingData.setDrawerItemScaleSize(paramActivity, 1.0f);
            ABCDrawerPrefActivity.savePortraitIconScale(prefActivity, 1.0f);
        } else if (i - j < defalutRow - defalutColumn) {
            float iconSize = 1.0f * defalutColumn / j;
            SettingData.setDrawerItemScaleSize(paramActivity, iconSize);
            ABCDrawerPrefActivity.savePortraitIconScale(prefActivity, iconSize);
        } else {
            // Otherwise rows set the scale, as defaultRow/rows divided again by 1.4. With a 5x4
            // default and a 7x4 pick, the scale is 5/7/1.4 ≈ 0.51.
            float iconSizeHs = (1.0f * defalutRow / i / 1.4f);
            SettingData.setDrawerItemScaleSize(paramActivity, iconSizeHs);
            ABCDrawerPrefActivity.savePortraitIconScale(prefActivity, iconSizeHs);
        }


        // The summary reads the pickers again and shows, for example, "5 x 6".
        prefActivity.pref_drawer_grid_size.setSummary(localNumberPicker1
                .getValue()
                + " x "
                + localNumberPicker2.getValue());
        localMaterialDialog.dismiss();
    }
}
