package com.model.clean.widget;

import android.content.Intent;
import android.view.View;

import com.model.switchwidget.SettingSwitchActivity;

final class SwitchSettingsClickListener implements View.OnClickListener {
    final SwitchWidgetView switchWidget;

    SwitchSettingsClickListener(SwitchWidgetView switchWidget) {
        this.switchWidget = switchWidget;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.switchWidget.launcher, SettingSwitchActivity.class);
        // Passes the fixed widget id 15 to the settings screen.
        intent.putExtra("WidgetId", 15);
        this.switchWidget.launcher.startActivity(intent);
    }
}
