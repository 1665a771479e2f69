package com.model.s.launcher;

import android.net.Uri;

/**
 * The tables of launcher.db as LauncherProvider serves them: the items (favorites) and the desktop
 * screens, with their content URIs and columns.
 */
public final class LauncherSettings {

    /** The query parameter that says whether observers are told of a change (true unless "false"). */
    static final String PARAMETER_NOTIFY = "notify";

    private LauncherSettings() {
    }

    /**
     * The desktop screens, ordered by rank. The _id of a screen is the screen id the items name.
     */
    public static final class WorkspaceScreens {
        static final String TABLE_NAME = "workspaceScreens";

        public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/"
                + TABLE_NAME + "?" + PARAMETER_NOTIFY + "=true");

        static final String _ID = "_id";

        /** The screen's place, counted from the left. */
        static final String SCREEN_RANK = "screenRank";
    }

    /**
     * The items: apps, shortcuts, folders and widgets, and where each one sits.
     */
    public static final class Favorites {
        static final String TABLE_NAME = "favorites";

        public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/"
                + TABLE_NAME + "?" + PARAMETER_NOTIFY + "=true");

        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + LauncherProvider.AUTHORITY
                + "/" + TABLE_NAME + "?" + PARAMETER_NOTIFY + "=false");

        /** The URI of one item; observers are not told of changes made through it. */
        public static Uri getContentUri(long id) {
            return Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + TABLE_NAME + "/" + id + "?"
                    + PARAMETER_NOTIFY + "=false");
        }

        static final String _ID = "_id";
        public static final String TITLE = "title";
        static final String INTENT = "intent";
        static final String CONTAINER = "container";
        static final String SCREEN = "screen";
        static final String CELLX = "cellX";
        static final String CELLY = "cellY";
        static final String SPANX = "spanX";
        static final String SPANY = "spanY";
        static final String ITEM_TYPE = "itemType";
        static final String APPWIDGET_ID = "appWidgetId";
        static final String APPWIDGET_PROVIDER = "appWidgetProvider";
        static final String ICON_TYPE = "iconType";
        static final String ICON_PACKAGE = "iconPackage";
        static final String ICON_RESOURCE = "iconResource";
        static final String ICON = "icon";

        /** Items on the desktop pages. */
        public static final long CONTAINER_DESKTOP = -100;
        /** Items in the dock. */
        public static final long CONTAINER_HOTSEAT = -101;
        /** Folders of the app drawer. */
        static final long CONTAINER_APPS = -200;
        /** Folders of the app library. */
        static final long CONTAINER_APP_LIBRARY = -201;

        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final int ITEM_TYPE_FOLDER = 2;
        static final int ITEM_TYPE_APPWIDGET = 4;
        /** One of the launcher's own widgets. */
        static final int ITEM_TYPE_CUSTOM_APPWIDGET = 5;
        /** The private folder, whose apps are hidden behind it. */
        static final int ITEM_TYPE_PRIVATE_FOLDER = -4;

        /** The icon comes from the app, or from iconPackage/iconResource. */
        static final int ICON_TYPE_RESOURCE = 0;
        /** The icon is the bitmap in the icon column. */
        static final int ICON_TYPE_BITMAP = 1;
        /** A folder's own picture, in the icon column. */
        static final int ICON_TYPE_FOLDER_BITMAP = 2;
    }
}
