/*
 * Opens a single-choice dialog listing every TimeOption label with the current option preselected;
 * TempChoiceListener handles the pick.
 */
package com.calvetec.home;

import android.app.AlertDialog;
import android.view.View;

import com.calvetec.battery.R;
import com.calvetec.data.ModeSettings;

final class TimeClickListener implements View.OnClickListener {
    final ModeEditFragment owner;

    TimeClickListener(ModeEditFragment modeEditFragment) {
        this.owner = modeEditFragment;
    }

    @Override
    public final void onClick(View view) {
        String[] strArr = new String[ModeSettings.TimeOption.values().length];
        ModeSettings.TimeOption[] values = ModeSettings.TimeOption.values();
        // Preselection defaults to index 0 and ends on the last entry whose label equals the
        // current option's label.
        int i = 0;
        for (int i2 = 0;
            i2 < values.length;
            i2++) {
            strArr[i2] = values[i2].getLabel(this.owner.getActivity());
            if (strArr[i2].equals(this.owner.editMode.getSettings().getTimeOption().getLabel(this.owner.getActivity()))) {
                i = i2;
            }
        }
        // The same label array goes to the listener, so the clicked index maps back to the label
        // shown.
        new AlertDialog.Builder(this.owner.getActivity()).setTitle(R.string.ac).setSingleChoiceItems(strArr, i, new TempChoiceListener(this.owner, strArr)).create().show();
    }
}
