// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

public class LauncherAppWidgetHost extends AppWidgetHost {
    public LauncherAppWidgetHost(Launcher launcher, int hostId) {
        super(launcher, hostId);
        throw new UnsupportedOperationException("scaffold");
    }
}
