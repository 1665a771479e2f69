package com.model.s.launcher.data;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;

/**
 * The font the user picked for the launcher's texts. The choice is kept in the default shared
 * preferences under "pref_theme_select_font" in the form SelfFontBean.getSavePrefStr() writes:
 * "name;style;package;packagePath;fontPath;", where the package field is absent for a font file on
 * the device. Nothing chosen means the system font: the typeface is then null.
 */
public final class UserFonts {

    private static final String PREF_SELECT_FONT = "pref_theme_select_font";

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
