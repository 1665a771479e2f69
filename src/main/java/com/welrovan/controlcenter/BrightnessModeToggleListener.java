/*
 * Writes the auto-brightness check box state straight into the system screen brightness mode
 * setting.
 */
package com.welrovan.controlcenter;

import android.content.ContentResolver;
import android.provider.Settings;
import android.widget.CompoundButton;

final class BrightnessModeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ControlCenterView panel;

    BrightnessModeToggleListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        ContentResolver contentRes = this.panel.getContext().getContentResolver();
        String key = Settings.System.SCREEN_BRIGHTNESS_MODE;
        int val;
        // Checked stores 1 (automatic) and unchecked stores 0 (manual), the same values
        // BrightnessModeObserver reads back.
        if(checked) {
            val = 1;
        } else {
            val = 0;
        }
        // Writing system settings needs the write-settings permission granted to the app.
        Settings.System.putInt(contentRes, key, val);
    }
}
