/*
 * Content observer that keeps the panel's auto-brightness check box in step with the system
 * screen_brightness_mode setting each time that setting changes.
 */
package com.welrovan.controlcenter;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

final class BrightnessModeObserver extends ContentObserver {
    final ControlCenterView panel;

    BrightnessModeObserver(ControlCenterView panel, Handler handler) {
        super(handler);
        this.panel = panel;
    }

    @Override
    public final void onChange(boolean selfChange) {
        try {
            int e = Settings.System.getInt(this.panel.getContext().getContentResolver(), "screen_brightness_mode");
            // Only mode 1 counts as automatic; any other stored value unchecks the box.
            if(e == 1) {
                this.panel.autoBrightnessCheckBox.setChecked(true);
            } else {
                this.panel.autoBrightnessCheckBox.setChecked(false);
            }
        } catch (Settings.SettingNotFoundException ex) {
            // If the setting is missing, the box is unchecked, the same as manual mode.
            ex.printStackTrace();
            this.panel.autoBrightnessCheckBox.setChecked(false);
        }

    }
}
