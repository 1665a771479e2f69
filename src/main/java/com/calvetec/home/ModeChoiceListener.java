/*
 * Applies the cool mode picked in the dialog: it shows the label in levelText, stores
 * CoolMode.values()[i], which matches because the labels were built in values() order, and closes
 * the dialog.
 */
package com.calvetec.home;

import android.content.DialogInterface;

import com.calvetec.data.ModeSettings;

final class ModeChoiceListener implements DialogInterface.OnClickListener {
    final String[] modes;
    final ModeEditFragment owner;

    ModeChoiceListener(ModeEditFragment modeEditFragment, String[] modePickerData2) {
        this.owner = modeEditFragment;
        this.modes = modePickerData2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String appTitle = this.modes[i];
        this.owner.levelText.setText(appTitle);
        this.owner.editMode.getSettings().setCoolMode(ModeSettings.CoolMode.values()[i]);
        dialogInterface.dismiss();
    }
}
