// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.appwidget.AppWidgetProviderInfo;

public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    public boolean isCustomWidget;
    public int minSpanX;
    public int minSpanY;
    public int spanX;
    public int spanY;
}
