/*
 * Applies the time option picked in the dialog: it shows the label in profileText, stores
 * TimeOption.values()[i], which matches because the labels were built in values() order, and
 * closes the dialog.
 */
package com.calvetec.home;

import android.content.DialogInterface;

import com.calvetec.data.ModeSettings;

final class TempChoiceListener implements DialogInterface.OnClickListener {
    final String[] modes;
    final ModeEditFragment owner;

    TempChoiceListener(ModeEditFragment modeEditFragment, String[] strArr) {
        this.owner = modeEditFragment;
        this.modes = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String appTitle = this.modes[i];
        this.owner.profileText.setText(appTitle);
        this.owner.editMode.getSettings().setTimeOption(ModeSettings.TimeOption.values()[i]);
        dialogInterface.dismiss();
    }
}
