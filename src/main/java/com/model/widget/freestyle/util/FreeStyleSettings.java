/*
 * Stores each freestyle widget's settings in one SharedPreferences file. Every key is prefixed
 * with the widget id, so widgets never share values. Getters return fixed defaults for missing
 * keys: 6 apps, layout size 100, switch pattern 100, a 4 by 4 grid and no app titles. Selected
 * apps are kept as one semicolon-separated string, in a normal or a clone slot chosen by
 * isCloneApps. getSelectedApps and saveSelectedApps must agree on that string's format.
 */
package com.model.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public final class FreeStyleSettings {

    /**
     * Name of the preferences file shared by every widget id; each read and write opens it with
     * MODE_MULTI_PROCESS.
     */
    private static String PREF_NAME = "free_style_share_pre";
    public static String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";
    public static String EXTRA_IS_CREATE_SETTING = "extra_is_create_setting";


    public static int getAppsCount(Context context, int appWidgetId) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);

        // For widget id 7 the key is "7free_style_apps_count"; each other setting follows the same
        // id-then-name pattern.
        return preferences.getInt(appWidgetId + "free_style_apps_count", 6);
    }

    /**
     * Always returns a list, empty when nothing is stored or the string is malformed.
     */
    public static ArrayList<FreeStyleAppInfo> getSelectedApps(
            Context context, int appWidgetId, boolean isCloneApps) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);
        ArrayList<FreeStyleAppInfo> mApps = new ArrayList<FreeStyleAppInfo>();

        String appItemInfos = preferences.getString(
                isCloneApps ? appWidgetId + "free_style_apps_select_clone"
                        : appWidgetId + "free_style_apps_select", "");
        if (appItemInfos == null || appItemInfos.isEmpty()) {
            return mApps;
        }
        // Stored as alternating "position;component;" pairs
        String[] appWidgetInfos = appItemInfos.split(";");
        // split drops the trailing empty field, so "0;pkg/.Main;3;pkg/.Other;" gives four parts
        // and two entries. An odd count would leave a position with no component, so the whole
        // string is rejected.
        if (appWidgetInfos.length % 2 != 0 || appWidgetInfos.length < 2) {
            return mApps;
        }
        FreeStyleAppInfo appInfo = null;
        for (int i = 0; i < appWidgetInfos.length; i += 2) {
            // A non-numeric position makes Integer.parseInt throw, and that exception leaves this
            // method.
            appInfo = new FreeStyleAppInfo(
                    Integer.parseInt(appWidgetInfos[i]),
                    ComponentName.unflattenFromString(appWidgetInfos[i + 1]));
            mApps.add(appInfo);
        }
        return mApps;
    }


    /**
     * Writes one "position;component;" pair per non-null entry. An empty list stores an empty
     * string, which getSelectedApps reads back as no apps.
     */
    public static void saveSelectedApps(Context context, int appWidgetId,
                                        ArrayList<FreeStyleAppInfo> apps, boolean isCloneApps) {
        StringBuffer sb = new StringBuffer();
        for (FreeStyleAppInfo info : apps) {
            if (info != null) {
                sb.append(info.position);
                sb.append(";");
                sb.append(info.componentName.flattenToString());
                sb.append(";");
            }
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);
        // apply writes asynchronously, so the new value is in memory at once but may reach disk
        // later.
        preferences
                .edit()
                .putString(
                        isCloneApps ? appWidgetId
                                + "free_style_apps_select_clone" : appWidgetId
                                + "free_style_apps_select", sb.toString()).apply();
    }

    public static void setAppsCount(Context context, int appWidgetId, int count) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);
        preferences.edit().putInt(appWidgetId + "free_style_apps_count", count).apply();
    }

    public static int getLayoutSize(Context context, int appWidgetId) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);

        return preferences.getInt(appWidgetId + "free_style_layout_size", 100);
    }

    public static void setLayoutSize(Context context, int appWidgetId, int layoutSize) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);
        preferences.edit().putInt(appWidgetId + "free_style_layout_size", layoutSize).apply();
    }

    public static void setEnableAppTitle(Context context, int appWidgetId, boolean enable) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);

        preferences.edit().putBoolean(appWidgetId + "free_style_enable_app_title", enable).apply();
    }

    public static void setSwitchPattern(Context context, int appWidgetId, int switchPattern) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);
        preferences.edit().putInt(appWidgetId + "free_style_switch_pattern", switchPattern).apply();
    }

    public static boolean isEnableAppTitle(Context context, int appWidgetId) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);

        return preferences.getBoolean(appWidgetId + "free_style_enable_app_title", false);
    }

    /**
     * Row and column counts have no setter in this class; they fall back to 4 unless something
     * else writes these keys.
     */
    public static int getGridRowSize(Context context, int appWidgetId) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);
        return preferences.getInt(appWidgetId + "free_style_grid_row_size", 4);
    }

    public static int getGridColumnSize(Context context, int appWidgetId) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);
        return preferences.getInt(appWidgetId + "free_style_grid_column_size", 4);
    }

    public static int getSwitchPattern(Context context, int appWidgetId) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);
        return preferences.getInt(appWidgetId + "free_style_switch_pattern", 100);
    }


    /**
     * Removes this widget's keys in a single edit, so later getters return their defaults.
     */
    public static void clearSettings(Context context, int appWidgetId) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(appWidgetId + "free_style_apps_count");
        editor.remove(appWidgetId + "free_style_layout_size");
        editor.remove(appWidgetId + "free_style_enable_app_title");
        editor.remove(appWidgetId + "free_style_grid_column_size");
        editor.remove(appWidgetId + "free_style_switch_pattern");
        editor.remove(appWidgetId + "free_style_apps_select");
        editor.remove(appWidgetId + "free_style_apps_select_clone");
        editor.apply();
    }
}
