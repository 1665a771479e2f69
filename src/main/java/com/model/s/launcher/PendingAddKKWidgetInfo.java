package com.model.s.launcher;

/**
 * One of the launcher's own widgets (clock, weather, cleaner, ...) being added from the edit
 * panel; info is the widget it adds.
 */
public class PendingAddKKWidgetInfo extends PendingAddItemInfo {
    public LauncherAppWidgetInfo info;

    public PendingAddKKWidgetInfo(LauncherAppWidgetInfo info) {
        this.info = info;
        itemType = info.itemType;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
    }
}
