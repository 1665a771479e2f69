package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.util.ComponentKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An item of the launcher as the database keeps it: an app, a shortcut, a folder or a widget, and
 * where it sits (its container, screen and cell).
 */
public class ItemInfo {

    static final int NO_ID = -1;

    /** The id in the database; NO_ID until the item is stored. */
    public long id = NO_ID;

    /** One of LauncherSettings.Favorites.ITEM_TYPE_*. */
    public int itemType;

    /**
     * The desktop (-100), the dock (-101), the drawer (-200), the app library (-201), or the id
     * of the folder holding the item; NO_ID until the item is placed.
     */
    public long container = NO_ID;

    /** The screen (page) in the desktop or the position in the dock. */
    public long screenId = -1;

    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;

    /** Where the item was dropped, as the drop handed it over. */
    public int[] dropPos = null;

    /** The dock page an item of a paged dock sits on, read out of its screen id. */
    public int mCurrentHotseatPageId;

    /** Set when the item's position changed and must still be written to the database. */
    public boolean requiresDbUpdate = false;

    public CharSequence title;

    public ComponentName componentName;

    public UserHandleCompat user;

    public ItemInfo() {
        user = UserHandleCompat.myUserHandle();
    }

    ItemInfo(ItemInfo info) {
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        screenId = info.screenId;
        itemType = info.itemType;
        container = info.container;
        title = info.title;
        componentName = info.componentName;
        user = info.user;
    }

    /** The intent the item starts; null for items that start nothing (folders, widgets). */
    public Intent getIntent() {
        return null;
    }

    /** Writes the fields to save into the database. */
    void onAddToDatabase(ContentValues values) {
        values.put(LauncherSettings.Favorites.ITEM_TYPE, itemType);
        values.put(LauncherSettings.Favorites.CONTAINER, container);
        values.put(LauncherSettings.Favorites.SCREEN, screenId);
        values.put(LauncherSettings.Favorites.CELLX, cellX);
        values.put(LauncherSettings.Favorites.CELLY, cellY);
        values.put(LauncherSettings.Favorites.SPANX, spanX);
        values.put(LauncherSettings.Favorites.SPANY, spanY);
    }

    void updateValuesWithCoordinates(ContentValues values, int cellX, int cellY) {
        values.put(LauncherSettings.Favorites.CELLX, cellX);
        values.put(LauncherSettings.Favorites.CELLY, cellY);
    }

    /** The bitmap as PNG bytes, for the icon column; null when it can't be written. */
    public static byte[] flattenBitmap(Bitmap bitmap) {
        // Sized for the raw pixels, so the stream rarely has to grow while the PNG is written.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.w("Favorite", "Could not write icon");
            return null;
        }
    }

    static void writeBitmap(ContentValues values, Bitmap bitmap) {
        if (bitmap != null) {
            byte[] data = flattenBitmap(bitmap);
            values.put(LauncherSettings.Favorites.ICON, data);
        }
    }

    /**
     * Drops what the item holds of the views it was bound to; called when the items are bound
     * again.
     */
    void unbind() {
    }

    /** The key of the item's app, under which its title and icon are kept. */
    public ComponentKey toComponentKey() {
        return new ComponentKey(componentName, user);
    }

    /** The package the intent starts: its component's, else the one it is limited to, else "". */
    public static String getPackageName(Intent intent) {
        if (intent != null) {
            String packageName = intent.getPackage();
            if (packageName == null && intent.getComponent() != null) {
                packageName = intent.getComponent().getPackageName();
            }
            if (packageName != null) {
                return packageName;
            }
        }
        return "";
    }

    @Override
    public String toString() {
        return "Item(id=" + this.id + " type=" + this.itemType + " container=" + this.container
                + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX
                + " spanY=" + spanY + " user=" + user + ")";
    }
}
