// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class AssetsDatabaseManager {
    public static AssetsDatabaseManager getManager() {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void initManager(Context context) {
        throw new UnsupportedOperationException("scaffold");
    }

    public SQLiteDatabase getDatabase(String dbfile) {
        throw new UnsupportedOperationException("scaffold");
    }
}
