/*
 * Check listener that saves whether rarely used icons are included when tidying, then sets the
 * given checkbox to the same state, which may be a different box from the one that fired.
 */
package com.model.s.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherTidyRarelyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Launcher launcher;
    final CheckBox tidyIconWithRarely;

    LauncherTidyRarelyCheckedListener(Launcher launcher, CheckBox tidyIconWithRarely) {
        this.launcher = launcher;
        this.tidyIconWithRarely = tidyIconWithRarely;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingData.setTidyIconWithRarely(this.launcher, isChecked);
        this.tidyIconWithRarely.setChecked(isChecked);
    }
}
