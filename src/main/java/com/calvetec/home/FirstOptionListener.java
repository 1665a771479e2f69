/*
 * Mirrors the first checkbox of ModeEditFragment into the shared ModeSettings, so the edited
 * profile holds the change until SaveClickListener stores it.
 */
package com.calvetec.home;

import android.widget.CompoundButton;

import com.calvetec.data.ModeSettings;

final class FirstOptionListener implements CompoundButton.OnCheckedChangeListener {
    final ModeEditFragment owner;
    final ModeSettings settings;

    FirstOptionListener(ModeEditFragment modeEditFragment, ModeSettings modeSettings) {
        this.owner = modeEditFragment;
        this.settings = modeSettings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.settings.setFirstOptionOn(z);
    }
}
