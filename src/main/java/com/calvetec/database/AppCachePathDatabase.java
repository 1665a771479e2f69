package com.calvetec.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The known cache folders of other apps, under primary storage, that the junk cleaner offers to clean. Rows read
 * _id, label_cn, label_en, package_name, path (the path starts with '/' and is relative to primary storage).
 */
public final class AppCachePathDatabase extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.model.s10.launcher.cachepath/paths");
    private static final String TABLE = "app_cache_path";
    private static final String[] COLUMNS = {"_id", "label_cn", "label_en", "package_name", "path"};
    /** label_cn, label_en, package_name, path */
    private static final String[][] PATHS = {
            {"微信", "WeChat", "com.tencent.mm", "/tencent/MicroMsg/xlog"},
            {"微信", "WeChat", "com.tencent.mm", "/tencent/MicroMsg/CheckResUpdate"},
            {"QQ", "QQ", "com.tencent.mobileqq", "/tencent/MobileQQ/diskcache"},
            {"QQ", "QQ", "com.tencent.mobileqq", "/tencent/MobileQQ/log"},
            {"微博", "Weibo", "com.sina.weibo", "/sina/weibo/.log"},
            {"WhatsApp", "WhatsApp", "com.whatsapp", "/WhatsApp/.Shared"},
            {"WhatsApp", "WhatsApp", "com.whatsapp", "/WhatsApp/.trash"},
            {"Telegram", "Telegram", "org.telegram.messenger", "/Telegram/Telegram Documents/.cache"},
            {"UC浏览器", "UC Browser", "com.UCMobile.intl", "/UCDownloads/cache"},
            {"百度地图", "Baidu Maps", "com.baidu.BaiduMap", "/BaiduMap/cache"},
    };

    private PathHelper helper;

    public static Cursor query(ContentResolver resolver) {
        return resolver.query(CONTENT_URI, null, null, null, null);
    }

    @Override
    public boolean onCreate() {
        helper = new PathHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, COLUMNS, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    private static final class PathHelper extends SQLiteOpenHelper {
        PathHelper(Context context) {
            super(context, "app_cache_path.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, label_cn TEXT, "
                    + "label_en TEXT, package_name TEXT, path TEXT)");
            for (String[] row : PATHS) {
                ContentValues values = new ContentValues();
                values.put("label_cn", row[0]);
                values.put("label_en", row[1]);
                values.put("package_name", row[2]);
                values.put("path", row[3]);
                db.insert(TABLE, null, values);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
