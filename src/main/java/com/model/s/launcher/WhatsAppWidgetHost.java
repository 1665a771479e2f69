package com.model.s.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/**
 * The widget host of the WhatsApp widget picked in the settings: its own host id, so its ids live
 * apart from the desktop's widgets.
 */
public class WhatsAppWidgetHost extends AppWidgetHost {
    static final int HOST_ID = 3072;

    public WhatsAppWidgetHost(Context context) {
        super(context, HOST_ID);
    }
}
