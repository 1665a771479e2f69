/*
 * Opens a color picker for the folder background when the color button is tapped, unless
 * showPrimeOrRate takes the tap first; the picker is keyed to pref_folder_background_color.
 */
package com.model.s.launcher;

import android.view.View;

import com.android.colorpicker.ColorPickerPreference;
import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.setting.data.SettingData;

final class FolderColorButtonClickListener implements View.OnClickListener {
    final Folder folder;

    FolderColorButtonClickListener(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void onClick(View v) {
        // A true result from showPrimeOrRate ends the tap without building a picker.
        if (!PrimeRateManager.showPrimeOrRate(this.folder.mLauncher)) {
            ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this.folder.mLauncher);
            colorPickerPreference.setKey("pref_folder_background_color");
            colorPickerPreference.b(true);
            colorPickerPreference.a(true);
            // Seeded with the saved folder background color, so the picker opens on the current
            // value and an unchanged pick can be recognised later.
            colorPickerPreference.a(SettingData.getFolderBackgroundColor(this.folder.mLauncher));
            colorPickerPreference.a();
            // Color changes go to FolderColorButtonColorChangeListener, which saves the color and ends the process when the
            // value differs.
            colorPickerPreference.setOnPreferenceChangeListener(new FolderColorButtonColorChangeListener(this));
        }
    }
}
