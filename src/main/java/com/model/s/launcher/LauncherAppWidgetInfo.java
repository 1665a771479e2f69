package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

/**
 * A widget on the desktop: an app's widget (item type 4) or one of the launcher's own (item type
 * 5), whose id names which one it is.
 */
public class LauncherAppWidgetInfo extends ItemInfo {

    /** The widget's id: the app widget id, or the id of a launcher widget (8080, 8087, ...). */
    public int appWidgetId = NO_ID;

    /** The app widget provider, for widgets of other apps. */
    public ComponentName providerName;

    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
        // The span is unknown until the widget is measured or placed.
        spanX = -1;
        spanY = -1;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherSettings.Favorites.APPWIDGET_ID, appWidgetId);
        if (providerName != null) {
            values.put(LauncherSettings.Favorites.APPWIDGET_PROVIDER, providerName.flattenToString());
        }
    }

    @Override
    public String toString() {
        return "AppWidget(id=" + Integer.toString(appWidgetId) + " type=" + itemType + " container="
                + container + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY
                + " spanX=" + spanX + " spanY=" + spanY + ")";
    }
}
