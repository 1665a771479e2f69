package com.model.clean.widget;

import android.view.View;

final class SwitchBrightnessClickListener implements View.OnClickListener {
    final SwitchWidgetView switchWidget;

    SwitchBrightnessClickListener(SwitchWidgetView switchWidget) {
        this.switchWidget = switchWidget;
    }

    @Override
    public final void onClick(View view) {
        // The controller bound in initViews changes the brightness step.
        this.switchWidget.brightnessController.onTap();
    }
}
