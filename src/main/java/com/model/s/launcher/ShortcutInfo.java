package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app or shortcut on the desktop, in the dock or in a folder.
 */
public class ShortcutInfo extends ItemInfo {

    /** The intent used to start the app or shortcut. */
    public Intent intent;

    /** The icon was set by the user (or came with the shortcut) and is stored in the database. */
    boolean customIcon;

    /** The icon is the default one, because the app's own icon could not be read. */
    boolean usingFallbackIcon;

    /** The icon is a small stand-in; the full one is loaded in the background. */
    public boolean usingLowResIcon;

    /** When the app was first installed (0 when unknown). */
    public long firstInstallTime;

    /** The resource the shortcut's icon comes from, when it has one. */
    Intent.ShortcutIconResource iconResource;

    private Bitmap mIcon;

    public ShortcutInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
    }

    /** A shortcut that starts the app's launchable activity, titled and drawn as the app. */
    public ShortcutInfo(ComponentName componentName, IconCache iconCache) {
        this.componentName = componentName;
        intent = AppInfo.makeLaunchIntent(componentName);
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        iconCache.getTitleAndIcon(this, componentName, null, user, false);
    }

    /** A copy, with its own intent, of another shortcut. */
    public ShortcutInfo(Context context, ShortcutInfo info) {
        super(info);
        title = info.title == null ? null : info.title.toString();
        intent = info.intent == null ? null : new Intent(info.intent);
        if (info.iconResource != null) {
            iconResource = new Intent.ShortcutIconResource();
            iconResource.packageName = info.iconResource.packageName;
            iconResource.resourceName = info.iconResource.resourceName;
        }
        mIcon = info.mIcon;
        customIcon = info.customIcon;
        usingFallbackIcon = info.usingFallbackIcon;
        firstInstallTime = info.firstInstallTime;
    }

    /** A shortcut of an app of the drawer. */
    ShortcutInfo(AppInfo info) {
        super(info);
        title = info.title == null ? null : info.title.toString();
        intent = new Intent(info.intent);
        customIcon = false;
        firstInstallTime = info.firstInstallTime;
        mIcon = info.iconBitmap;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public void setIcon(Bitmap b) {
        mIcon = b;
    }

    /** The icon, read from the icon cache the first time it is asked for. */
    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null) {
            updateIcon(iconCache);
        }
        return mIcon;
    }

    public void updateIcon(IconCache iconCache) {
        mIcon = iconCache.getIcon(intent, user);
        usingFallbackIcon = iconCache.isDefaultIcon(mIcon);
    }

    /** The class name of the activity the intent starts; "" when it names none. */
    public String getClassName() {
        if (intent != null && intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return "";
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherSettings.Favorites.TITLE, title != null ? title.toString() : null);
        values.put(LauncherSettings.Favorites.INTENT, intent != null ? intent.toUri(0) : null);
        // An app's icon always comes from the app, unless the user set one; a shortcut keeps its
        // icon resource, else its own bitmap.
        if (customIcon || (itemType == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT && iconResource == null)) {
            values.put(LauncherSettings.Favorites.ICON_TYPE, LauncherSettings.Favorites.ICON_TYPE_BITMAP);
            writeBitmap(values, mIcon);
        } else {
            values.put(LauncherSettings.Favorites.ICON_TYPE, LauncherSettings.Favorites.ICON_TYPE_RESOURCE);
            if (iconResource != null) {
                values.put(LauncherSettings.Favorites.ICON_PACKAGE, iconResource.packageName);
                values.put(LauncherSettings.Favorites.ICON_RESOURCE, iconResource.resourceName);
            }
        }
    }

    @Override
    public String toString() {
        return "ShortcutInfo(title=" + title + " intent=" + intent + " id=" + id + " type=" + itemType
                + " container=" + container + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY
                + " spanX=" + spanX + " spanY=" + spanY + ")";
    }
}
