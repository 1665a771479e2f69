// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

public class LauncherAppWidgetHostView extends AppWidgetHostView {
    public LauncherAppWidgetHostView(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }
}
