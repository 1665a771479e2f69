package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * launcher.db: the launcher's items (favorites) and desktop screens (workspaceScreens). On the
 * first load after the database was made, the desktop and dock are laid out from the device's
 * apps.
 */
public class LauncherProvider extends ContentProvider {
    private static final String TAG = "Launcher.LauncherProvider";

    private static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 1;

    static final String AUTHORITY = "com.model.s10.launcher.settings";

    static final String PREFS_NAME = "com.model.s10.launcher.prefs";
    /** Set when the database is made, cleared once the default desktop is written. */
    static final String EMPTY_DATABASE_CREATED = "EMPTY_DATABASE_CREATED";

    /**
     * The folder of the device's own (system) apps that the default desktop puts first; it is
     * written before any other item, so it takes the first id.
     */
    public static final long S_SYSTEM_FOLDER_ID = 1;

    /** The device's everyday apps (phone, messages, browser, camera, ...), most common first. */
    public static final ArrayList<ComponentName> mCommonFavorite = new ArrayList<ComponentName>();

    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        SqlArguments args = new SqlArguments(uri, null, null);
        if (TextUtils.isEmpty(args.where)) {
            return "vnd.android.cursor.dir/" + args.table;
        } else {
            return "vnd.android.cursor.item/" + args.table;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(args.table);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor result = qb.query(db, projection, args.where, args.args, null, null, sortOrder);
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        SqlArguments args = new SqlArguments(uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        long rowId = dbInsertAndCheck(mOpenHelper, db, args.table, initialValues);
        if (rowId < 0) {
            return null;
        }
        sendNotify(uri);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SqlArguments args = new SqlArguments(uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (dbInsertAndCheck(mOpenHelper, db, args.table, value) < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        sendNotify(uri);
        return values.length;
    }

    /** Runs the operations in one transaction: all of them are written or none. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] result = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = db.delete(args.table, args.where, args.args);
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = db.update(args.table, values, args.where, args.args);
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    private void sendNotify(Uri uri) {
        String notify = uri.getQueryParameter(LauncherSettings.PARAMETER_NOTIFY);
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    private static long dbInsertAndCheck(DatabaseHelper helper, SQLiteDatabase db, String table, ContentValues values) {
        if (values == null || !values.containsKey(LauncherSettings.Favorites._ID)) {
            throw new RuntimeException("Error: attempting to add item without specifying an id");
        }
        if (LauncherSettings.Favorites.TABLE_NAME.equals(table)) {
            helper.checkId(values.getAsLong(LauncherSettings.Favorites._ID));
        }
        return db.insert(table, null, values);
    }

    /** A new item id: one more than the largest handed out or stored. */
    public long generateNewItemId() {
        return mOpenHelper.generateNewItemId();
    }

    /** The id the next new item will get, without taking it. */
    public long getNextNewItemId() {
        return mOpenHelper.getNextNewItemId();
    }

    /**
     * Writes the default desktop and dock if the database was just made and has not had them yet.
     */
    synchronized void loadDefaultFavoritesIfNecessary() {
        SharedPreferences sp = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(EMPTY_DATABASE_CREATED, false)) {
            Log.d(TAG, "loading default workspace");
            mOpenHelper.loadDefaultWorkspace(mOpenHelper.getWritableDatabase());
            sp.edit().remove(EMPTY_DATABASE_CREATED).commit();
        }
    }

    /**
     * Finds the device's everyday apps into mCommonFavorite, and reads their titles and icons
     * into the icon cache, so the screens that offer them find them there.
     */
    public void getCommonComponentName(IconCache iconCache) {
        Context context = getContext();
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        List<LauncherActivityInfoCompat> apps = LauncherAppsCompat.getInstance(context).getActivityList(null, user);
        ArrayList<LauncherActivityInfoCompat> common = commonApps(context, apps);
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        for (LauncherActivityInfoCompat info : common) {
            components.add(info.getComponentName());
            iconCache.getTitleAndIcon(new ShortcutInfo(), info.getComponentName(), info, user, false);
        }
        synchronized (mCommonFavorite) {
            mCommonFavorite.clear();
            mCommonFavorite.addAll(components);
        }
    }

    /**
     * Stores the launcher model (normal, S10 or iOS) before anything reads it: the given one, else
     * this build's. A model already stored is kept unless overwrite is set.
     */
    public static void preSetDefaultPreferences(Context context, boolean overwrite, String launcherModel) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (overwrite || !prefs.contains("pref_launcher_model")) {
            String model = launcherModel;
            if (model == null) {
                model = (Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER) ? "launcher_model_ios" : "launcher_model_s10";
            }
            SettingData.switchLauncherModel(context, model);
        }
    }

    /**
     * The launchable activities of the device's everyday apps, in this order: phone, messages,
     * browser, camera, contacts, gallery, email, calendar. Each app appears once, by its first
     * launchable activity.
     */
    static ArrayList<LauncherActivityInfoCompat> commonApps(Context context, List<LauncherActivityInfoCompat> apps) {
        ArrayList<String> packages = new ArrayList<String>();
        packages.add(packageOfCom(SettingData.getNotificationDockDefaultPhoneCom(context)));
        packages.add(packageOfCom(SettingData.getNotificationDockDefaultMessageCom(context)));
        packages.add(packageOfCom(SettingData.getNotificationDockDefaultBrowserCom(context)));
        packages.add(packageOfIntent(AppUtil.getCameraIntent(context.getPackageManager())));
        packages.add(packageOfCom(SettingData.getNotificationDockDefaultContactCom(context)));
        packages.add(packageOfIntent(AppUtil.getGalleryIntent(context.getPackageManager())));
        packages.add(packageOfIntent(AppUtil.getEmailIntent(context.getPackageManager())));
        packages.add(packageOfIntent(AppUtil.getCalenderIntent(context.getPackageManager())));
        ArrayList<LauncherActivityInfoCompat> common = new ArrayList<LauncherActivityInfoCompat>();
        for (String packageName : packages) {
            if (TextUtils.isEmpty(packageName) || packageName.equals(context.getPackageName())) {
                continue;
            }
            for (LauncherActivityInfoCompat info : apps) {
                if (info.getComponentName().getPackageName().equals(packageName)) {
                    if (!common.contains(info)) {
                        common.add(info);
                    }
                    break;
                }
            }
        }
        return common;
    }

    /** The package of a "package;class;" entry of SettingData; null for "". */
    private static String packageOfCom(String com) {
        if (TextUtils.isEmpty(com)) {
            return null;
        }
        return com.split(";")[0];
    }

    private static String packageOfIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() != null) {
            return intent.getComponent().getPackageName();
        }
        return intent.getPackage();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context mContext;
        private long mMaxItemId = -1;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
            if (mMaxItemId == -1) {
                mMaxItemId = initializeMaxItemId(getWritableDatabase());
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            mMaxItemId = 0;
            db.execSQL("CREATE TABLE favorites ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "title TEXT,"
                    + "intent TEXT,"
                    + "container INTEGER,"
                    + "screen INTEGER,"
                    + "cellX INTEGER,"
                    + "cellY INTEGER,"
                    + "spanX INTEGER,"
                    + "spanY INTEGER,"
                    + "itemType INTEGER,"
                    + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + "appWidgetProvider TEXT,"
                    + "iconType INTEGER,"
                    + "iconPackage TEXT,"
                    + "iconResource TEXT,"
                    + "icon BLOB"
                    + ");");
            db.execSQL("CREATE TABLE workspaceScreens ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "screenRank INTEGER"
                    + ");");
            mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putBoolean(EMPTY_DATABASE_CREATED, true).commit();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        synchronized long generateNewItemId() {
            if (mMaxItemId < 0) {
                throw new RuntimeException("Error: max item id was not initialized");
            }
            mMaxItemId += 1;
            return mMaxItemId;
        }

        synchronized long getNextNewItemId() {
            return mMaxItemId + 1;
        }

        /** An item written with its own id moves the next id past it. */
        synchronized void checkId(Long id) {
            if (id != null && id > mMaxItemId) {
                mMaxItemId = id;
            }
        }

        private long initializeMaxItemId(SQLiteDatabase db) {
            Cursor c = db.rawQuery("SELECT MAX(_id) FROM favorites", null);
            long id = -1;
            try {
                if (c != null && c.moveToNext()) {
                    id = c.getLong(0);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            if (id == -1) {
                throw new RuntimeException("Error: could not query max item id");
            }
            return id;
        }

        /**
         * The default layout: the everyday apps in the dock (as many as it holds); on the first
         * page a folder of the device's system apps, then the other apps by name, filling pages of
         * the desktop grid.
         */
        void loadDefaultWorkspace(SQLiteDatabase db) {
            UserHandleCompat user = UserHandleCompat.myUserHandle();
            List<LauncherActivityInfoCompat> apps = new ArrayList<LauncherActivityInfoCompat>();
            for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(mContext).getActivityList(null, user)) {
                // The launcher's own entries are not put on its desktop.
                if (!info.getComponentName().getPackageName().equals(mContext.getPackageName())) {
                    apps.add(info);
                }
            }
            ArrayList<LauncherActivityInfoCompat> dock = new ArrayList<LauncherActivityInfoCompat>();
            int dockCount = SettingData.getDockIconNum(mContext);
            for (LauncherActivityInfoCompat info : commonApps(mContext, apps)) {
                if (dock.size() < dockCount) {
                    dock.add(info);
                }
            }
            ArrayList<LauncherActivityInfoCompat> rest = new ArrayList<LauncherActivityInfoCompat>(apps);
            rest.removeAll(dock);
            final Collator collator = Collator.getInstance();
            Collections.sort(rest, new Comparator<LauncherActivityInfoCompat>() {
                @Override
                public int compare(LauncherActivityInfoCompat a, LauncherActivityInfoCompat b) {
                    return collator.compare(String.valueOf(a.getLabel()), String.valueOf(b.getLabel()));
                }
            });
            ArrayList<LauncherActivityInfoCompat> system = new ArrayList<LauncherActivityInfoCompat>();
            ArrayList<LauncherActivityInfoCompat> others = new ArrayList<LauncherActivityInfoCompat>();
            for (LauncherActivityInfoCompat info : rest) {
                if ((info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    system.add(info);
                } else {
                    others.add(info);
                }
            }

            int columns = Math.max(1, SettingData.getDesktopGridColumn(mContext));
            int rows = Math.max(1, SettingData.getDesktopGridRow(mContext));
            // The iOS model keeps the bottom row of each page free.
            int cellsPerPage = Utilities.IS_IOS_LAUNCHER ? Math.max(1, (rows - 1) * columns) : rows * columns;

            db.beginTransaction();
            try {
                long screen = 0;
                int cell = 0;
                if (!system.isEmpty()) {
                    ContentValues folder = new ContentValues();
                    folder.put(LauncherSettings.Favorites._ID, S_SYSTEM_FOLDER_ID);
                    checkId(S_SYSTEM_FOLDER_ID);
                    folder.put(LauncherSettings.Favorites.TITLE, mContext.getString(R.string.default_system_folder_title));
                    folder.put(LauncherSettings.Favorites.ITEM_TYPE, LauncherSettings.Favorites.ITEM_TYPE_FOLDER);
                    putPosition(folder, LauncherSettings.Favorites.CONTAINER_DESKTOP, 0, 0, 0);
                    db.insert(LauncherSettings.Favorites.TABLE_NAME, null, folder);
                    cell = 1;
                }
                for (int i = 0; i < dock.size(); i++) {
                    insertApp(db, dock.get(i), LauncherSettings.Favorites.CONTAINER_HOTSEAT, i, i, 0);
                }
                for (int i = 0; i < system.size(); i++) {
                    insertApp(db, system.get(i), S_SYSTEM_FOLDER_ID, 0, i % columns, i / columns);
                }
                for (LauncherActivityInfoCompat info : others) {
                    if (cell >= cellsPerPage) {
                        screen++;
                        cell = 0;
                    }
                    insertApp(db, info, LauncherSettings.Favorites.CONTAINER_DESKTOP, screen, cell % columns, cell / columns);
                    cell++;
                }
                for (long s = 0; s <= screen; s++) {
                    ContentValues values = new ContentValues();
                    values.put(LauncherSettings.WorkspaceScreens._ID, s);
                    values.put(LauncherSettings.WorkspaceScreens.SCREEN_RANK, s);
                    db.insert(LauncherSettings.WorkspaceScreens.TABLE_NAME, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        private void insertApp(SQLiteDatabase db, LauncherActivityInfoCompat info, long container, long screen,
                int cellX, int cellY) {
            ContentValues values = new ContentValues();
            values.put(LauncherSettings.Favorites._ID, generateNewItemId());
            CharSequence label = info.getLabel();
            values.put(LauncherSettings.Favorites.TITLE, label == null ? null : label.toString());
            values.put(LauncherSettings.Favorites.INTENT, AppInfo.makeLaunchIntent(info.getComponentName()).toUri(0));
            values.put(LauncherSettings.Favorites.ITEM_TYPE, LauncherSettings.Favorites.ITEM_TYPE_APPLICATION);
            values.put(LauncherSettings.Favorites.ICON_TYPE, LauncherSettings.Favorites.ICON_TYPE_RESOURCE);
            putPosition(values, container, screen, cellX, cellY);
            db.insert(LauncherSettings.Favorites.TABLE_NAME, null, values);
        }

        private static void putPosition(ContentValues values, long container, long screen, int cellX, int cellY) {
            values.put(LauncherSettings.Favorites.CONTAINER, container);
            values.put(LauncherSettings.Favorites.SCREEN, screen);
            values.put(LauncherSettings.Favorites.CELLX, cellX);
            values.put(LauncherSettings.Favorites.CELLY, cellY);
            values.put(LauncherSettings.Favorites.SPANX, 1);
            values.put(LauncherSettings.Favorites.SPANY, 1);
        }
    }

    /** The table and the selection a URI and a query name: favorites/5 selects the item 5. */
    static class SqlArguments {
        public final String table;
        public final String where;
        public final String[] args;

        SqlArguments(Uri url, String where, String[] args) {
            if (url.getPathSegments().size() == 1) {
                this.table = checkTable(url.getPathSegments().get(0));
                this.where = where;
                this.args = args;
            } else if (url.getPathSegments().size() == 2) {
                if (!TextUtils.isEmpty(where)) {
                    throw new UnsupportedOperationException("WHERE clause not supported: " + url);
                }
                this.table = checkTable(url.getPathSegments().get(0));
                this.where = "_id=?";
                this.args = new String[] {String.valueOf(ContentUris.parseId(url))};
            } else {
                throw new IllegalArgumentException("Invalid URI: " + url);
            }
        }

        SqlArguments(Uri url) {
            if (url.getPathSegments().size() == 1) {
                table = checkTable(url.getPathSegments().get(0));
                where = null;
                args = null;
            } else {
                throw new IllegalArgumentException("Invalid URI: " + url);
            }
        }

        private static String checkTable(String table) {
            if (!LauncherSettings.Favorites.TABLE_NAME.equals(table)
                    && !LauncherSettings.WorkspaceScreens.TABLE_NAME.equals(table)) {
                throw new IllegalArgumentException("Unknown table: " + table);
            }
            return table;
        }
    }
}
