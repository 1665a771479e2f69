package com.model.s.launcher.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.LauncherAppState;
import com.model.s10.launcher.R;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** App-level helpers: the launcher's own intents, other apps, Google Play, prime, device state. */
public final class AppUtil {

    /** The launcher's package; a build under any other name is not this app. */
    private static final String PACKAGE_NAME = "com.model.s10.launcher";
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    /** Status bar text and icon tint on a bar drawn with black text. */
    public static final int STATUS_BAR_ALPHA_FONT_COLOR = 0xDE000000;
    /** Status bar text and icon tint on a transparent bar over the wallpaper. */
    public static final int STATUS_BAR_TRANS_FONT_COLOR = 0xB3FFFFFF;
    /** Cell signal icons by level 0-4, for the black-text status bar. */
    public static final int[] STATUS_BAR_SIGNAL_ALPHA_IMAGES = {
            R.drawable.status_bar_signal_alpha_0, R.drawable.status_bar_signal_alpha_1,
            R.drawable.status_bar_signal_alpha_2, R.drawable.status_bar_signal_alpha_3,
            R.drawable.status_bar_signal_alpha_4};
    /** Cell signal icons by level 0-4, for the transparent status bar. */
    public static final int[] STATUS_BAR_SIGNAL_TRANS_IMAGES = {
            R.drawable.status_bar_signal_trans_0, R.drawable.status_bar_signal_trans_1,
            R.drawable.status_bar_signal_trans_2, R.drawable.status_bar_signal_trans_3,
            R.drawable.status_bar_signal_trans_4};

    private static final String KEY_PRIMARY_VERSION = "key_default_primary_version";
    private static final String KEY_CURRENT_VERSION = "key_current_version";
    private static final String KEY_CURRENT_VERSION_INSTALL_TIME = "key_current_version_install_time";

    private AppUtil() {
    }

    /** Whether the user bought prime; only a purchase delivered by billing records it. */
    public static boolean isPrimeUser(Context context) {
        return context.getSharedPreferences(PrimeRateManager.PREFS_PRIME_STATE, Context.MODE_PRIVATE)
                .getBoolean(PrimeRateManager.KEY_PRIME_PURCHASED, false);
    }

    /**
     * Shows the prime upgrade dialog to a free user; returns whether it was shown, in which case
     * the caller keeps the premium feature closed. {@code from} names the place that asked.
     */
    public static boolean showPremiumDialog(Activity activity, String from) {
        return PrimeRateManager.showPrimeOrRate(activity);
    }

    /** Tamper check: an APK repackaged under another name closes at once. */
    public static void checkPackageName(Activity activity) {
        if (!TextUtils.equals(PACKAGE_NAME, activity.getPackageName())) {
            activity.finish();
            Process.killProcess(Process.myPid());
        }
    }

    /** One of the launcher's own actions, as "package://action" (for example "launcher_setting"). */
    public static Intent getIntentURI(String packageName, String action) {
        Intent intent = new Intent();
        intent.setData(new Uri.Builder().scheme(packageName).authority(action).build());
        intent.setPackage(packageName);
        return intent;
    }

    /** One of the launcher's own entries, whose component class name is the entry's marker name. */
    public static Intent getIntent(String packageName, String name) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(packageName, name));
        return intent;
    }

    /** The launch intent of the gallery app, or null when there is none. */
    public static Intent getGalleryIntent(PackageManager packageManager) {
        return getLaunchIntentFor(packageManager, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_GALLERY));
    }

    /** The launch intent of the calendar app, or null when there is none. */
    public static Intent getCalenderIntent(PackageManager packageManager) {
        return getLaunchIntentFor(packageManager, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    /** The launch intent of the camera app, or null when there is none. */
    public static Intent getCameraIntent(PackageManager packageManager) {
        return getLaunchIntentFor(packageManager, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    /** The launch intent of the email app, or null when there is none. */
    public static Intent getEmailIntent(PackageManager packageManager) {
        return getLaunchIntentFor(packageManager, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL));
    }

    /** Opens the music app; the caller resolves which one. */
    public static Intent getMusicIntent() {
        return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC);
    }

    /** Opens Google Play; the caller resolves its launcher activity. */
    public static Intent getGPIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(GOOGLE_PLAY_PACKAGE);
        return intent;
    }

    /** The launch intent of the app that handles {@code query}, the first one when several do. */
    private static Intent getLaunchIntentFor(PackageManager packageManager, Intent query) {
        List<ResolveInfo> infos = packageManager.queryIntentActivities(query, 0);
        if (infos == null) {
            return null;
        }
        for (ResolveInfo info : infos) {
            if (info.activityInfo == null) {
                continue;
            }
            Intent launch = packageManager.getLaunchIntentForPackage(info.activityInfo.packageName);
            if (launch != null) {
                return launch;
            }
        }
        return null;
    }

    /** The apps of a list stored as flattened component names, each ended by ';'. */
    public static ArrayList<ComponentName> getComponentNameList(String components) {
        ArrayList<ComponentName> list = new ArrayList<>();
        if (TextUtils.isEmpty(components)) {
            return list;
        }
        for (String flat : components.split(";")) {
            if (flat.isEmpty()) {
                continue;
            }
            ComponentName componentName = ComponentName.unflattenFromString(flat);
            if (componentName != null) {
                list.add(componentName);
            }
        }
        return list;
    }

    public static boolean isInstalledPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's page on Google Play, or on the Play web site without the store app. */
    public static void gotoGooglePlay(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        market.setPackage(GOOGLE_PLAY_PACKAGE);
        if (startActivity(context, market)) {
            return;
        }
        startActivity(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    /** Opens a store link in Google Play, or in any app that takes it when Play can't. */
    public static void gotoGooglePlayByUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(GOOGLE_PLAY_PACKAGE);
        if (startActivity(context, intent)) {
            return;
        }
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Starts the app's launcher activity. */
    public static void openPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(context, intent);
        }
    }

    /**
     * Starts the app's launcher activity, unless it is locked: the unlock screen then starts it once
     * the pattern is drawn.
     */
    public static void openPackageWithAppLock(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        if (isAppLocked(context, intent.getComponent())) {
            UnlockPatternActivity.startUnlockActivity(context, 1103, intent.getComponent().flattenToString(), null);
        } else {
            startActivity(context, intent);
        }
    }

    /** An app is locked when it is hidden while hidden apps are locked by the pattern tag 1103 asks for. */
    public static boolean isAppLocked(Context context, ComponentName componentName) {
        return componentName != null && SettingData.getCommonLockHiddenApp(context)
                && !TextUtils.isEmpty(com.model.s.launcher.Utilities.IS_IOS_LAUNCHER
                        ? SettingData.getAppLockUnlockPattern(context) : SettingData.getCommonChangeUnlockPattern(context))
                && SettingData.getHideAppsPkg(context).contains(componentName.getPackageName() + ";");
    }

    /** Starts the given activity of an app as its launcher entry. */
    public static void openPackageAndClassname(Context context, String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(packageName, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(context, intent);
    }

    /** Asks the system to uninstall the app. */
    public static void uninstalledApp(Context context, String packageName) {
        startActivity(context, new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
    }

    /**
     * Starts the given activity of an app as its launcher entry, unless the app is locked: then the
     * launcher's app lock asks for the pattern first (com.model.s.launcher.Launcher.isAppLock).
     */
    public static void openPackageAndClassnameWithIsAppLock(Context context, String packageName, String className) {
        if (com.model.s.launcher.Launcher.isAppLock(context, new ComponentName(packageName, className))) {
            return;
        }
        openPackageAndClassname(context, packageName, className);
    }

    /** Offers the app's Play page through the share sheet. */
    public static void shareThemeApp(Context context, String packageName, String themeName) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_app_title));
        send.putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.share_app_content), themeName, packageName));
        startActivity(context, Intent.createChooser(send, context.getString(R.string.share_app_via)));
    }

    /** Sets the home wallpaper from a drawable or raw resource of {@code res}. */
    public static void setWallpaperByResId(Context context, Resources res, int resId) {
        try (InputStream in = res.openRawResource(resId)) {
            WallpaperManager.getInstance(context).setStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the live wallpaper preview of the given wallpaper service of this app. */
    public static void startLiveWallpaper(Context context, Class<?> wallpaperService) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, wallpaperService));
        if (!startActivity(context, intent)) {
            startActivity(context, new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    }

    /** The running version's name, "" when it can't be read. */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo(LauncherAppState.getInstance().getContext());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** Whether this install began with an older version than the running one (an upgraded user). */
    public static boolean isOldUser(Context context) {
        int primaryVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_PRIMARY_VERSION, 0);
        return primaryVersion < getVersionCode(context);
    }

    /** Records the running version and when it was first run, once per version. */
    public static void setCurrentVersion(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        if (prefs.getInt(KEY_CURRENT_VERSION, -1) != versionCode) {
            prefs.edit().putInt(KEY_CURRENT_VERSION, versionCode)
                    .putLong(KEY_CURRENT_VERSION_INSTALL_TIME, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Turns mobile data on or off where the system lets an app do so; elsewhere opens the mobile
     * network settings so that the user can.
     */
    public static void setMobileConnected(Context context, boolean enabled) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.setDataEnabled(enabled);
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
                method.setAccessible(true);
                method.invoke(connectivityManager, enabled);
            }
        } catch (Exception e) {
            startActivity(context, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The mobile network generation ("2G" … "5G"), or "" when unknown. */
    public static String getNetworkClass(Context context) {
        int networkType;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            networkType = telephonyManager.getNetworkType();
        } catch (SecurityException e) {
            return "";
        }
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "";
        }
    }

    public static boolean getAirPlaneState(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** Whether Bluetooth is on. */
    public static boolean getBlueToothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        try {
            return adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Samsung on KitKat or later, whose brightness setting applies to windows by itself. */
    public static boolean isSamsungAPIgte19() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= 19;
    }

    /** Whether the text is made of digits only. */
    public static boolean isDigital(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Starts the intent, from outside an activity as a new task; false when nothing took it. */
    private static boolean startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
