/*
 * Singleton around the SQLite database "ad_install.db", which has two tables: adstats holds
 * per-package timestamps, and referrer maps offer ids to referrer strings. Each public method
 * takes the instance lock, opens the database through DbOpenHelper and closes it before returning.
 * Calls are therefore serialized and no connection is held between them. The read methods swallow
 * errors and return an empty map or -1, while recordInstall lets exceptions reach the caller.
 */
package com.galtanix.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.ch.ChargingVersionService;

import java.util.HashMap;

public final class ClickRecordStore {
    private static ClickRecordStore instance;
    private DbOpenHelper helper;
    private Context context;

    private ClickRecordStore(Context ctx) {
        context = ctx.getApplicationContext();
        helper = new DbOpenHelper(context);
    }

    public static ClickRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new ClickRecordStore(context);
        }
        return instance;
    }

    public final HashMap<String, String> loadReferrers() {
        HashMap<String, String> result = new HashMap<String, String>();
        long currentTime = System.currentTimeMillis();
        // The interval is in minutes. Only rows newer than now minus the interval are returned;
        // for example, 30 minutes at now=10,000,000 ms gives a threshold of 8,200,000.
        int cacheInterval = ChargingVersionService.get302OfferCacheInterval(context);
        synchronized (this) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = helper.getReadableDatabase();
                cursor = db.query("referrer", new String[]{"offer_id", "referrer"}, "stats_time > ?",
                        new String[]{currentTime - (cacheInterval * 60 * 1000L) + ""}, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        // If two rows share an offer_id, the row read later in cursor order
                        // overwrites the earlier one.
                        result.put(cursor.getString(0), cursor.getString(1));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
                if (db != null) {
                    db.close();
                }
            }
        }
        return result;
    }

    public final void recordInstall(String packageName) {
        synchronized (this) {
            // There is no try block here, so a failure to open, query or write propagates to the
            // caller.
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("packagename", packageName);
            // Type 12 marks install records, and the lookup on package name plus this type decides
            // between insert and update.
            values.put("stats_type", Integer.valueOf(12));
            Cursor installedCursor = db.query("adstats", null, "packagename = ? and stats_type = ?", new String[]{packageName, String.valueOf(12)}, null, null, null);
            // A new row is inserted only when none matches. Otherwise the first matching row's
            // time is refreshed, so repeated installs keep one type-12 row per package.
            if (installedCursor == null || installedCursor.getCount() <= 0) {
                values.put("stats_time", System.currentTimeMillis());
                db.insert("adstats", null, values);
            } else {
                installedCursor.moveToFirst();
                int id = installedCursor.getInt(installedCursor.getColumnIndex("id"));
                values.put("stats_time", System.currentTimeMillis());
                db.update("adstats", values, "id = ?", new String[]{String.valueOf(id)});
            }
            if (installedCursor != null) {
                installedCursor.close();
            }
            db.close();
        }
    }

    public final long getStatsTime(String packageName) {
        synchronized (this) {
            long timeStamp = -1;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = helper.getReadableDatabase();
                // Matches rows of any stats_type and takes the first row's time. The result is -1
                // when there is no row or a read fails.
                cursor = db.query("adstats", null, "packagename = ?", new String[]{packageName}, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    timeStamp = cursor.getLong(cursor.getColumnIndex("stats_time"));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
                if (db != null) {
                    db.close();
                }
            }
            return timeStamp;
        }
    }

    final class DbOpenHelper extends SQLiteOpenHelper {
        public DbOpenHelper(Context context) {
            // Schema version 2; an existing version-1 database reaches onUpgrade, which adds the
            // referrer table.
            super(context, "ad_install.db", null, 2);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            db.execSQL("create table if not exists adstats (id integer not null primary key autoincrement, packagename text not null, stats_type integer not null, stats_time integer not null);");
            db.execSQL("create table if not exists referrer (id integer not null primary key autoincrement, offer_id text not null, trackLink text not null, referrer text not null, stats_time integer not null);");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < newVersion && newVersion == 2) {
                // Because of "if not exists", this statement does nothing when the table is
                // already present.
                db.execSQL("create table if not exists referrer (id integer not null primary key autoincrement, offer_id text not null, trackLink text not null, referrer text not null, stats_time integer not null);");
            }
        }
    }
}
