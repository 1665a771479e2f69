package com.example.search.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Window;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.lib.http.IoUtils;

/**
 * The search screen's helpers: opening pages and app screens, the status bar colour, and the cached server answers
 * (files in /KKSearch/ on external storage, as the sidebar keeps them, with the time of each fetch in the default
 * preferences).
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static void openUrl(Context context, String url) {
        openSearchUrl(context, Uri.parse(url));
    }

    public static void openSearchUrl(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The system screen of the app with this package name. */
    public static void openAppInfo(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Asks the system to uninstall the app with this package name. */
    public static void uninstallApp(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Colours the status and navigation bars (API 21 and later, the app's minimum). */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(0x0C000000); // FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION
        window.addFlags(0x80000000); // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    private static File cacheFile(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "KKSearch");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /** The cached text, with its line breaks dropped; "" when there is none. */
    public static String readFile(String name) {
        File file = cacheFile(name);
        StringBuilder sb = new StringBuilder();
        if (!file.isFile()) {
            return "";
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(reader);
        }
        return sb.toString();
    }

    public static void saveFile(String content, String name) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cacheFile(name)), "UTF-8"));
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(writer);
        }
    }

    /** Hot words are fetched again once the last fetch ("hotwords_time") is of another hour or over 30 minutes old. */
    public static boolean isHotWordCacheExpired(Context context) {
        return isExpired(context, "hotwords_time");
    }

    /** News are fetched again by the same rule as hot words, from the last fetch "news_time". */
    public static boolean isNewsCacheExpired(Context context) {
        return isExpired(context, "news_time");
    }

    // The times are "yyyy-MM-dd HH:mm:ss", as SearchActivity.recordTimestamp writes them after each fetch.
    private static boolean isExpired(Context context, String key) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        String last = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "2017-01-01 00:00:00");
        try {
            String[] nowParts = now.split("-|:|\\s");
            String[] lastParts = last.split("-|:|\\s");
            // year, month, day, hour: any change means a new hour
            for (int i = 0; i < 4; i++) {
                if (Integer.parseInt(nowParts[i]) != Integer.parseInt(lastParts[i])) {
                    return true;
                }
            }
            return Integer.parseInt(nowParts[4]) - Integer.parseInt(lastParts[4]) > 30;
        } catch (Exception e) {
            return true;
        }
    }
}
