/*
 * Lazy singleton over the t9search SQLite database, whose single table maps generated key strings
 * to an app name and package. Insert, delete and the prefix query synchronize on the instance;
 * hasEntries does not. Errors inside the try blocks are caught, so callers see null, false or no
 * change instead of an exception.
 */
package com.model.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SearchDatabase {
    private Context context;
    /**
     * Static, so the helper from the first construction serves every later call.
     */
    private static DatabaseHelper helper;
    private static SearchDatabase instance;
    private boolean hasEntries;

    private SearchDatabase(Context context) {
        this.context = context;
        helper = new DatabaseHelper(context);
    }

    /**
     * The first caller's context is kept for the life of the process, and later calls ignore their
     * context.
     */
    public static SearchDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SearchDatabase(context);
        }
        return instance;
    }

    /**
     * Appends % to the key for a prefix match, e.g. 726 finds rows whose key starts with 726. The
     * caller owns the cursor and must close it, and gets null on error.
     */
    public final Cursor queryByPrefix(String key) {
        Cursor cur = null;
        try {
            synchronized (this) {
                SQLiteDatabase db = helper.getReadableDatabase();
                StringBuilder sb = new StringBuilder();
                sb.append("appnamenum LIKE ?");

                // Distinct collapses the several key rows of one app into a single name and
                // package pair.
                cur = db.query(true, "transform_appname_to_num", new String[]{
                                "appname",
                                "packagename"},
                        sb.toString(), new String[]{key + "%"}, null, null, null, null);
                return cur;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Errors are swallowed, so a failed insert is silent. The database stays open for other
     * queries and their cursors.
     */
    public final void insertEntry(String appName, String packageName, String appnamenum, String appnamepinyin) {
        try {
            synchronized (this) {
                SQLiteDatabase m_Database = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("appname", appName);
                values.put("packagename", packageName);
                values.put("appnamenum", appnamenum);
                values.put("appnamepinyin", appnamepinyin);
                m_Database.insert("transform_appname_to_num", null, values);
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Counts distinct names. A failed query leaves the count at 0 and reports false. The result is
     * stored in the field, then returned.
     */
    public final boolean hasEntries() {
        SQLiteDatabase m_Database = helper.getReadableDatabase();
        Cursor cursor = null;
        int ret = 0;
        try {
            cursor = m_Database.query(true, "transform_appname_to_num", new String[]{"appname"}, null, null, null, null, null, null);
            ret = cursor.getCount();
        } catch (Exception e) {
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ignored) {
            }
        }
        if (0 == ret) {
            this.hasEntries = false;
        } else {
            this.hasEntries = true;
        }
        return hasEntries;
    }

    /**
     * Removes every key row of the package in one statement.
     */
    public final void deleteByPackage(String packageName) {
        try {
            synchronized (this) {
                SQLiteDatabase db = helper.getWritableDatabase();
                db.delete("transform_appname_to_num", "packagename = ?", new String[]{packageName});
                return;
            }
        } catch (Exception e) {
        }
    }

    final class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // Version 1 with an empty onUpgrade, so a schema change needs a new version number and
            // upgrade code.
            super(context, "t9search", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table if not exists transform_appname_to_num (id integer not null primary key autoincrement, appname text not null, packagename integer not null, appnamenum text not null,appnamepinyin text not null);");
            return;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            return;
        }
    }

}
