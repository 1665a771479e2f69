/*
 * Click handler for the switch widget's Wi-Fi icon that forwards each tap to the launcher's
 * WifiObserved. The icon itself is redrawn only by SwitchWidgetView's onWifiChange or on attach.
 */
package com.model.clean.widget;

import android.view.View;

import com.model.s.launcher.util.WifiObserved;

final class WifiTapClickListener implements View.OnClickListener {
    final SwitchWidgetView switchWidget;

    WifiTapClickListener(SwitchWidgetView switchWidget) {
        this.switchWidget = switchWidget;
    }

    @Override
    public final void onClick(View view) {
        WifiObserved.getWifiObserved(this.switchWidget.launcher).tap();
    }
}
