/*
 * Mirrors the second checkbox of ModeEditFragment into the shared ModeSettings, so the edited
 * profile holds the change until SaveClickListener stores it.
 */
package com.calvetec.home;

import android.widget.CompoundButton;

import com.calvetec.data.ModeSettings;

final class SecondOptionListener implements CompoundButton.OnCheckedChangeListener {
    final ModeEditFragment owner;
    final ModeSettings settings;

    SecondOptionListener(ModeEditFragment modeEditFragment, ModeSettings modeSettings) {
        this.owner = modeEditFragment;
        this.settings = modeSettings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.settings.setSecondOptionOn(z);
    }
}
