package com.model.s.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Parcel;

/**
 * An installed widget provider as the launcher lists it: the system's description plus the cells it
 * takes on the desktop (its default and its smallest span).
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    public boolean isCustomWidget;
    public int minSpanX;
    public int minSpanY;
    public int spanX;
    public int spanY;

    LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    /** The launcher's copy of a provider the AppWidgetManager listed, with its spans worked out. */
    public static LauncherAppWidgetProviderInfo fromProviderInfo(Context context, AppWidgetProviderInfo info) {
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        p.setDataPosition(0);
        LauncherAppWidgetProviderInfo lawpi = new LauncherAppWidgetProviderInfo(p);
        p.recycle();
        if (context instanceof Launcher) {
            int[] span = Launcher.getSpanForWidget((Launcher) context, lawpi);
            int[] minSpan = Launcher.getMinSpanForWidget((Launcher) context, lawpi);
            lawpi.spanX = span[0];
            lawpi.spanY = span[1];
            lawpi.minSpanX = minSpan[0];
            lawpi.minSpanY = minSpan[1];
        }
        return lawpi;
    }
}
