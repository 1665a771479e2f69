package com.calvetec.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens app_dir.db, the folder-to-app map the file view copies from its assets into the app's databases folder.
 */
public final class DatabaseHelper {
    private static DatabaseHelper instance;
    private final Context context;
    private SQLiteDatabase database;

    private DatabaseHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(context.getDatabasePath("app_dir.db").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
        }
        return database;
    }
}
