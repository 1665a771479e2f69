package com.model.s.launcher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The font the user picked for the launcher's texts. The choice is kept in the default shared
 * preferences under "pref_theme_select_font" in the form SelfFontBean.getSavePrefStr() writes:
 * "name;style;package;packagePath;fontPath;", where the package field is absent for a font file on
 * the device. Nothing chosen means the system font: the typeface is then null.
 *
 * The fonts the user added (the font files found in the launcher's folder) are kept in font.db;
 * the settings read them through the one instance (GetInstance), which they drop when they close
 * (destroy).
 */
public final class UserFonts {

    private static final String PREF_SELECT_FONT = "pref_theme_select_font";

    private static UserFonts sInstance;
    private List<SelfFontBean> mFonts;

    private UserFonts() {
    }

    public static synchronized UserFonts GetInstance() {
        if (sInstance == null) {
            sInstance = new UserFonts();
        }
        return sInstance;
    }

    /** Drops the instance and the font list it holds. */
    public static synchronized void destroy() {
        sInstance = null;
    }

    /** The fonts in font.db, read once per instance. */
    public synchronized List<SelfFontBean> getFonts(Context context) {
        if (mFonts == null) {
            mFonts = new ArrayList<>();
            SQLiteDatabase db = new FontDBHelper(context).getReadableDatabase();
            Cursor cursor = db.query("UserFontsTable", new String[]{"pkgName", "FontName", "path"},
                    null, null, null, null, "_id");
            try {
                while (cursor.moveToNext()) {
                    mFonts.add(new SelfFontBean(null, cursor.getString(0), cursor.getString(2),
                            cursor.getString(1), "Normal"));
                }
            } finally {
                cursor.close();
                db.close();
            }
        }
        return mFonts;
    }

    /**
     * Adds each .ttf or .otf file of the folder that font.db does not hold yet; returns how many
     * font files the folder has.
     */
    public synchronized int scanFonts(Context context, File folder) {
        File[] files = folder.listFiles();
        int found = 0;
        if (files != null) {
            SQLiteDatabase db = new FontDBHelper(context).getWritableDatabase();
            try {
                for (File file : files) {
                    String name = file.getName();
                    String lower = name.toLowerCase();
                    if (!file.isFile() || !(lower.endsWith(".ttf") || lower.endsWith(".otf"))) {
                        continue;
                    }
                    found++;
                    Cursor cursor = db.query("UserFontsTable", new String[]{"_id"}, "path = ?",
                            new String[]{file.getAbsolutePath()}, null, null, null);
                    boolean known = cursor.moveToFirst();
                    cursor.close();
                    if (!known) {
                        ContentValues values = new ContentValues();
                        values.put("FontName", name.substring(0, name.lastIndexOf('.')));
                        values.put("path", file.getAbsolutePath());
                        db.insert("UserFontsTable", null, values);
                    }
                }
            } finally {
                db.close();
            }
        }
        mFonts = null;
        return found;
    }

    /**
     * The chosen typeface: a font file on the device, or a font asset of the package that ships
     * it; null when none is chosen or it can't be loaded.
     */
    public static Typeface getTypefaceFromPref(Context context) {
        String[] fields = readFields(context);
        if (fields == null) {
            return null;
        }
        String fontPath = fields[fields.length - 1];
        try {
            if (fields.length >= 5) {
                Context fontContext = context.createPackageContext(fields[2], 0);
                return Typeface.createFromAsset(fontContext.getAssets(), fontPath);
            }
            if (new File(fontPath).isFile()) {
                return Typeface.createFromFile(fontPath);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /** The chosen style (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC), read from its name. */
    public static int getTypefaceStyleFromPref(Context context) {
        String[] fields = readFields(context);
        if (fields == null) {
            return Typeface.NORMAL;
        }
        String style = fields[1].toLowerCase();
        boolean bold = style.contains("bold");
        boolean italic = style.contains("italic");
        if (bold && italic) {
            return Typeface.BOLD_ITALIC;
        }
        if (bold) {
            return Typeface.BOLD;
        }
        return italic ? Typeface.ITALIC : Typeface.NORMAL;
    }

    /** The saved fields, or null when nothing (or nothing complete) is saved. */
    private static String[] readFields(Context context) {
        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_SELECT_FONT, null);
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        String[] fields = saved.split(";");
        return fields.length >= 4 ? fields : null;
    }
}
