/*
 * Static helpers for theme state and the theme store. Like flags and counts live in the default
 * SharedPreferences under keys built from the theme name. The chosen theme package is also kept in
 * preferences, and the theme file name is kept in two stores. Other methods check for a connected
 * network, percent-encode URL text, and send up and down votes for a theme to a remote endpoint.
 * No method depends on another's call order.
 */
package com.welrovan.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.galtanix.util.AdvertisingId;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.DisplayUtils;
import com.lib.http.HttpRequests;

public final class ThemeManager {

    public static String defaultDialer = "default_dialer_cn";
    public static String defaultContacts = "default_contacts_cn";
    public static String defaultSms = "default_sms_cn";
    public static String defaultBrowser = "default_browser_cn";
    public static String defaultCamera = "default_camera_cn";

    private static float scale = 1.3f;
    static int themeVersion;

    private static final Canvas sharedCanvas = new Canvas();


    /**
     * Reads key themeName + "_like_num", e.g. "blue_like_num" for theme "blue"; likeCount is only
     * a fallback, returned when nothing was stored.
     */
    public static int getLikeCount(Context context, String themeName, int likeCount) {
        return (PreferenceManager.getDefaultSharedPreferences(context)).getInt(themeName+"_like_num", likeCount);

    }

    /**
     * False for a theme that was never marked.
     */
    public static boolean isLiked(Context context, String themeName) {
        return (PreferenceManager.getDefaultSharedPreferences(context)).getBoolean(themeName + "_is_like", false);

    }

    /**
     * commit() writes synchronously, so the value is stored before the method returns;
     * setLikeCount works the same way with the "_like_num" key.
     */
    public static void setLiked(Context context, String themeName, boolean isLike) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(themeName+"_is_like", isLike).commit();
    }
    public static void setLikeCount(Context context, String themeName, int likeCount) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(themeName+"_like_num", likeCount).commit();
    }

    /**
     * Writes both keys with the same value, twice, to the file that default preferences use. The
     * first write goes to device-protected storage, readable before the user unlocks the device,
     * and the second to normal storage. ContextCompat returns null for the protected context below
     * API 24, so there only the second write happens.
     */
    public static void saveThemeFileName (Context context, String themeFileName) {
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String packageSharedPrefs = context.getPackageName() + "_preferences";
        Context ctxProtected = ContextCompat.createDeviceProtectedStorageContext(context);
        if (ctxProtected != null) {
            SharedPreferences unsafePref = ctxProtected.getSharedPreferences(packageSharedPrefs, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = unsafePref.edit();
            editor
                    .putString("theme_file_name", themeFileName)
                    .putString("theme_file_nametest", themeFileName)
                    .commit();
        }

        Context externalContext = context;
        SharedPreferences unsafePref = externalContext.getSharedPreferences(packageSharedPrefs,
                Context.MODE_MULTI_PROCESS );
        SharedPreferences.Editor editor = unsafePref.edit();
        editor
                .putString("theme_file_name", themeFileName)
                .putString("theme_file_nametest", themeFileName)
                .commit();
    }

    /**
     * Uri.encode percent-encodes UTF-8 text but keeps unreserved characters and the allowed set,
     * so URL separators survive: "a b?x=1" becomes "a%20b?x=1".
     */
    public static String encodeUrlParam(String urlString) {
        // Characters in "-![.:/,%?&=]" are left unencoded.
        return Uri.encode(urlString, "-![.:/,%?&=]");
    }

    /**
     * Returns true at the first network that getAllNetworkInfo reports as CONNECTED, printing each
     * checked network's state and type. Returns false when the service is missing, the list is
     * empty or no network is connected.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public static void setThemePackageName(Context context, String packageName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("pref_theme_package_name", packageName).commit();
    }

    /**
     * A stored choice always wins. Otherwise the fallback depends on screen shape: full or long
     * screens get the ".s8" package, while others call DisplayUtils.checkScreen and keep the plain
     * default.
     */
    public static String getThemePackageName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultPackage = "com.oro.launcher.o";
        if(!DisplayUtils.isFullScreen(context) && !DisplayUtils.isLongScreen(context)) {
            DisplayUtils.checkScreen(context);
        } else {
            defaultPackage = "com.oro.launcher.o.s8";
        }

        return preferences.getString("pref_theme_package_name", defaultPackage);
    }

    /**
     * Store themes (with storeInfo) are sent by name under class "theme", and others by package
     * name under "third_party_themes", each with the advertising id and vote "1". No callback is
     * passed, so the response is not handled here.
     */
    public static void upvoteTheme(Context context, ThemeInfo theme) {
        Bundle bundle = new Bundle();
        String urlStr = "http://203.0.113.10:8010/upvote/get_upvote.php";

        if (theme.storeInfo == null) { // theme name will be packageName
            bundle.putString("gaid", AdvertisingId.get(context));
            bundle.putString("class", "third_party_themes");
            bundle.putString("name", theme.packageName);
        } else {
            bundle.putString("gaid", AdvertisingId.get(context));
            bundle.putString("class", "theme");
            bundle.putString("name", theme.name);
        }
        bundle.putString("vote", "1");
        HttpRequests.fetchWithCallback(urlStr, bundle, null);
    }

    /**
     * Same parameters as upvoteTheme, but with vote "-1".
     */
    public static void downvoteTheme(Context context, ThemeInfo theme) {
        Bundle bundle = new Bundle();
        String urlStr = "http://203.0.113.10:8010/upvote/get_upvote.php";
        if (theme.storeInfo == null) { // theme name will be packageName
            bundle.putString("gaid", AdvertisingId.get(context));
            bundle.putString("class", "third_party_themes");
            bundle.putString("name", theme.packageName);
        } else {
            bundle.putString("gaid", AdvertisingId.get(context));
            bundle.putString("class", "theme");
            bundle.putString("name", theme.name);
        }
        bundle.putString("vote", "-1");
        HttpRequests.fetchWithCallback(urlStr, bundle, null);
    }
}
