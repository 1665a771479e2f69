/*
 * Updates a FreeStyleWidgetView when a change broadcast names its widget id. If the view never got
 * an adapter, as when no style was stored at construction, it reruns initView to inflate and bind
 * again. Otherwise it reloads the settings through refreshWidget.
 */
package com.model.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WidgetChangeReceiver extends BroadcastReceiver {
    final FreeStyleWidgetView widgetView;

    WidgetChangeReceiver(FreeStyleWidgetView freeStyleWidgetView) {
        this.widgetView = freeStyleWidgetView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && TextUtils.equals(intent.getAction(), "com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE") && this.widgetView.widgetId == intent.getIntExtra("intent_widget_id", -1)) {
            if (this.widgetView.shapeStyle == null || this.widgetView.shapeView == null) {
                this.widgetView.initView(this.widgetView.widgetId);
            } else {
                this.widgetView.refreshWidget();
            }
        }
    }
}
