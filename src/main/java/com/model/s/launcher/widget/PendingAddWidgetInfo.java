/*
 * Holds the data for a widget that is waiting to be placed. It can be built either from a saved
 * launcher widget record or from a provider description. Each constructor copies the item type,
 * owning user, component, preview and icon resources, and the span and minimum span sizes into the
 * inherited fields, so later code can read them the same way whichever source was used.
 */
package com.model.s.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.model.s.launcher.LauncherAppWidgetInfo;
import com.model.s.launcher.LauncherAppWidgetProviderInfo;
import com.model.s.launcher.LauncherKKWidgetHost;
import com.model.s.launcher.PendingAddItemInfo;
import com.model.s.launcher.compat.AppWidgetManagerCompat;
import com.model.s.launcher.compat.UserHandleCompat;

public final class PendingAddWidgetInfo extends PendingAddItemInfo {
    public LauncherAppWidgetInfo widgetInfo;

    /**
     * Optional widget bind options.
     */
    public Bundle bindOptions = null;

    public LauncherAppWidgetProviderInfo info;

    public AppWidgetHostView boundWidget;
    public int previewImage;
    public int icon;

    /**
     * Built from an existing widget record: the user is always the current process's user, and the
     * component pairs this app's package with the widget id written as a string.
     */
    public PendingAddWidgetInfo(Context context, LauncherAppWidgetInfo widgetInfo) {
        itemType = widgetInfo.itemType;
        this.widgetInfo = widgetInfo;

        user = UserHandleCompat.myUserHandle();

        componentName = new ComponentName(context.getPackageName(), ""+widgetInfo.appWidgetId);

        previewImage = LauncherKKWidgetHost.getPreviewImage(widgetInfo);
        icon = LauncherKKWidgetHost.getPreviewImage(widgetInfo);
        spanX = widgetInfo.spanX;
        spanY = widgetInfo.spanY;
        minSpanX = widgetInfo.minSpanX;
        minSpanY = widgetInfo.minSpanY;
    }

    /**
     * Built from a provider: the user comes from the widget manager's lookup for that provider,
     * and the component is the provider itself.
     */
    public PendingAddWidgetInfo(Context context, LauncherAppWidgetProviderInfo i) {
        // 5: custom widget, 4: app widget
        itemType = i.isCustomWidget ? 5 : 4;
        info = i;
        user = AppWidgetManagerCompat.getInstance(context).getUser(i);
        componentName = i.provider;
        previewImage = i.previewImage;
        icon = i.icon;
        spanX = i.spanX;
        spanY = i.spanY;
        minSpanX = i.minSpanX;
        minSpanY = i.minSpanY;
    }
}
