package com.model.s.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.model.s.launcher.util.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The databases the app ships in its assets (such as the app categories): each is copied once to
 * the app's databases folder and opened from there, and stays open for the process. The copy is
 * marked in the preferences file named after this class, under the database's name, which
 * ClassifyUtil also sets when it unpacks a database there itself.
 */
public class AssetsDatabaseManager {
    private static final String TAG = "AssetsDatabaseManager";
    private static AssetsDatabaseManager sInstance;

    private final Context mContext;
    private final Map<String, SQLiteDatabase> mDatabases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        mContext = context;
    }

    public static synchronized void initManager(Context context) {
        if (sInstance == null) {
            sInstance = new AssetsDatabaseManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    /** Null until initManager was called. */
    public static synchronized AssetsDatabaseManager getManager() {
        return sInstance;
    }

    /** The database of that file name, copied from the assets if it isn't in the databases folder; null when neither has it. */
    public synchronized SQLiteDatabase getDatabase(String dbfile) {
        SQLiteDatabase open = mDatabases.get(dbfile);
        if (open != null && open.isOpen()) {
            return open;
        }
        File file = mContext.getDatabasePath(dbfile);
        SharedPreferences marks = mContext.getSharedPreferences(AssetsDatabaseManager.class.toString(), Context.MODE_PRIVATE);
        if (!marks.getBoolean(dbfile, false) || !file.exists()) {
            if (!copyAssetsToFilesystem(dbfile, file)) {
                if (!file.exists()) {
                    return null;
                }
            } else {
                marks.edit().putBoolean(dbfile, true).commit();
            }
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        mDatabases.put(dbfile, db);
        return db;
    }

    private boolean copyAssetsToFilesystem(String assetName, File target) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = mContext.getAssets().open(assetName);
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "no asset database " + assetName, e);
            if (out != null) {
                // A half-written copy is no database.
                IOUtil.close(out);
                target.delete();
            }
            return false;
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
        }
    }
}
