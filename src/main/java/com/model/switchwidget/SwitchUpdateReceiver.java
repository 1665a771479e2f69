/*
 * Rebinds its host widget view when the switch-update broadcast arrives with the host's widget id;
 * a broadcast with another id, or with no id (read as 0) while the host's id is non-zero, is
 * ignored.
 */
package com.model.switchwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SwitchUpdateReceiver extends BroadcastReceiver {
    final SwitchWidgetHostView host;

    SwitchUpdateReceiver(SwitchWidgetHostView host) {
        this.host = host;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent == null) return;
        int widgetId = intent.getIntExtra("WidgetId", 0);
        if(this.host.widgetId != widgetId) return;
        if(TextUtils.equals(intent.getAction(), "com.model.s..switchwidget.ACTION_SWITCH_WIDGET_UPDATE")) this.host.bindSwitches();
    }
}
