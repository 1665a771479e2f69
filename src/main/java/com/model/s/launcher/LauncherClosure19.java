package com.model.s.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.model.s.launcher.setting.data.SettingData;

/**
 * Saves the "tidy rarely used icons" choice and mirrors it onto the given checkbox.
 */
final class LauncherClosure19 implements CompoundButton.OnCheckedChangeListener {
    final Launcher this$0;
    final CheckBox val$tidyIconWithRarely;

    LauncherClosure19(Launcher launcher, CheckBox val$tidyIconWithRarely) {
        this.this$0 = launcher;
        this.val$tidyIconWithRarely = val$tidyIconWithRarely;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingData.setTidyIconWithRarely(this.this$0, isChecked);
        // When this listener belongs to that same checkbox, setting the same value again does not
        // fire another change.
        this.val$tidyIconWithRarely.setChecked(isChecked);
    }
}
