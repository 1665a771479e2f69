// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

public class WhatsAppWidgetHost extends AppWidgetHost {
    public WhatsAppWidgetHost(Context context) {
        super(context, 0);
        throw new UnsupportedOperationException("scaffold");
    }
}
