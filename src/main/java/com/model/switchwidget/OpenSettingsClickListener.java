/*
 * Click listener for a widget's settings button: it starts SettingSwitchActivity with the host
 * view's widgetId under the "WidgetId" extra, the same key that activity reads to pick which
 * widget's switch order to edit.
 */
package com.model.switchwidget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
    final SwitchWidgetHostView host;
    final Context context;

    OpenSettingsClickListener(SwitchWidgetHostView host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.context, SettingSwitchActivity.class);
        intent.putExtra("WidgetId", this.host.widgetId);
        this.context.startActivity(intent);
    }
}
