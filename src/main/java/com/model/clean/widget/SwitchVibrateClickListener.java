package com.model.clean.widget;

import android.view.View;

final class SwitchVibrateClickListener implements View.OnClickListener {
    final SwitchWidgetView switchWidget;

    SwitchVibrateClickListener(SwitchWidgetView switchWidget) {
        this.switchWidget = switchWidget;
    }

    @Override
    public final void onClick(View view) {
        // The controller bound to the icon in initViews handles the toggle.
        this.switchWidget.vibrateController.onTap();
    }
}
