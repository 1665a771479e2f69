/*
 * Quick switch whose tap and long tap both run the base switch behavior first and then may close
 * the control panel.
 */
package com.welrovan.controlcenter;

import android.content.Context;
import android.os.Build;

import switchbutton.QuickSwitch;

final class BrandCheckedSwitchListener extends QuickSwitch {
    final ControlCenterView panel;

    BrandCheckedSwitchListener(ControlCenterView panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final void onSwitchClicked() {
        super.onSwitchClicked();
        String brand = Build.BRAND;
        // these brands keep the panel open after the switch is tapped
        if(!brand.contains("oneplus") && !brand.contains("OnePlus") && !brand.contains("Oneplus") && !brand.contains("motorola") && !brand.contains("samsung")) {
            this.panel.closePanel();
        }

    }

    @Override
    public final void onSwitchLongClicked() {
        super.onSwitchLongClicked();
        // A long tap closes the panel whatever the brand.
        this.panel.closePanel();
    }
}
