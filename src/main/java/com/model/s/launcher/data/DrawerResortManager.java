/*
 * Keeps one row per drawer app, holding id, position index, component name and app name, in a
 * SQLite table, and reads the rows back as SortApps objects. A single shared instance owns one
 * ResortDBHelper. The helper creates the table, and when the database opens it loads the largest
 * stored id into a counter that insert draws new ids from. The write methods catch every exception
 * and report failure through their return value, false or -1, instead of throwing.
 */
package com.model.s.launcher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the app drawer's sort order in a local database.
 */
public final class DrawerResortManager {

    private ResortDBHelper mHelper;
    private Context mContext;
    /**
     * The first caller's context is kept; later calls to getInstance ignore their argument.
     */
    private static DrawerResortManager sInstance;

    public static DrawerResortManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawerResortManager(context);
        }
        return sInstance;
    }

    private DrawerResortManager(Context context) {
        mContext = context;
        mHelper = new ResortDBHelper(mContext);
    }

    /**
     * Updates the stored row of the given app, matched by its id.
     */
    public boolean update(final SortApps apps) {
        try {
            ContentValues values = new ContentValues();
            bindContentValues(values, apps);
            // The row is matched on its id, so sId must hold an id read back from the table, as
            // getSortApps fills it.
            String[] args = new String[] {
                String.valueOf(apps.sId)
            };
            if (mHelper.getWritableDatabase().update("drawer", values,
                    SortApps._ID + " = ?", args) != -1L) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    public boolean insert(final SortApps apps) {
        try {
            ContentValues values = new ContentValues();
            // Ids come from an in-memory counter that starts at 1 and is raised to the largest
            // stored id when the database opens. So the first insert into an empty table uses 2.
            values.put(SortApps._ID, mHelper.generateNewItemId());
            bindContentValues(values, apps);

            if (mHelper.getWritableDatabase().insert("drawer", null, values) != -1L) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Inserts with a caller-chosen id and returns the new row id, or -1 on failure; this method
     * does not raise the helper's id counter.
     */
    public long insert(final SortApps apps,final long id) {
        try {
            ContentValues values = new ContentValues();
            values.put(SortApps._ID, id);
            bindContentValues(values, apps);
            return mHelper.getWritableDatabase().insert("drawer", null, values);
        } catch (Exception e) {

        }

        return -1;
    }

    private static void bindContentValues(ContentValues values, final SortApps sapps) {
        // A null app adds no columns to the values.
        if (sapps == null) {
            return;
        }
        values.put(SortApps.INDEX, sapps.sIndex);
        values.put(SortApps.COMPONENTNAME, sapps.sComponentName);
        values.put(SortApps.APPNAME, sapps.sAppName);
    }

    public List<SortApps> getSortApps() {

        List<SortApps> list = new ArrayList<SortApps>();
        // No order is requested, so rows come back in the database's own order, not sorted by
        // index.
        SQLiteDatabase  db  = mHelper.getWritableDatabase();
        Cursor cursor = db.query("drawer", null, null, null, null, null, null);

        try {
            int _id = cursor.getColumnIndex(SortApps._ID);
            int _index = cursor.getColumnIndex(SortApps.INDEX);
            int _component = cursor.getColumnIndex(SortApps.COMPONENTNAME);
            int _appname = cursor.getColumnIndex(SortApps.APPNAME);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SortApps app = new SortApps();
                    app.sId = cursor.getInt(_id);
                    app.sIndex = cursor.getInt(_index);
                    app.sComponentName = cursor.getString(_component);
                    app.sAppName = cursor.getString(_appname);
                    list.add(app);
                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        return list;
    }

    /**
     * Plain holder for one row; its constants are the column names of the table the helper
     * creates.
     */
    public static final class SortApps {

        public int sId;
        public int sIndex;
        public String sAppName;
        public String sComponentName;

        public static final String INDEX = "_index";
        public static final String _ID = "_id";
        public static final String COMPONENTNAME = "_componentname";
        public static final String APPNAME = "_appname";
    }

    final class ResortDBHelper extends SQLiteOpenHelper {
        private int mMaxItemId = 1;

        public ResortDBHelper(Context context) {
            super(context, "sort.db", null, 1);
        }

        // each id is one more than last
        public long generateNewItemId() {
            // Opening the database loads the largest stored id into the counter.
            getWritableDatabase();

            if (mMaxItemId < 0) {
                throw new RuntimeException("Error: max item id was not initialized");
            }
            mMaxItemId += 1;
            return mMaxItemId;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            try {
                // Declaring _id as INTEGER PRIMARY KEY makes it the row id, so insert returns the
                // same id that was stored.
                db.execSQL("CREATE TABLE IF NOT EXISTS drawer(" + "_id INTEGER PRIMARY KEY,"
                        + "_componentname VARCHAR," + "_index INTEGER,"
                        + "_appname VARCHAR" + ");");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // MAX over an empty table yields a single NULL, which the isNull check skips, leaving
            // the counter at 1. For example, stored ids 3 and 7 set it to 7, so the next generated
            // id is 8.
            Cursor c = db.rawQuery("SELECT MAX(_id) FROM drawer", null);
            try {
                if (c.moveToFirst() && !c.isNull(0)) {
                    mMaxItemId = Math.max(mMaxItemId, c.getInt(0));
                }
            } finally {
                c.close();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table along with the stored order, then recreates it
            // empty.
            db.execSQL("DROP TABLE IF EXISTS drawer");
            onCreate(db);
        }
    }

}
