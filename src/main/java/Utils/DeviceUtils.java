/*
 * Answers device questions for the rest of the app: API level flags, MIUI detection through the
 * getprop shell command, the pixel sizes of the status and navigation bars, and whether the app
 * may draw overlays. A parsed MIUI version is kept in miuiVersion, and requiresOverlayPermission
 * is fixed from it when the class loads. Navigation bar detection combines the framework's config
 * flag with the qemu.hw.mainkeys system property, read through reflection, and gives 0 or false on
 * Meizu devices.
 */
package Utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public final class DeviceUtils {

    public static final boolean isApi25OrAbove = Build.VERSION.SDK_INT >= 25;
    public static final boolean isApi19OrAbove = Build.VERSION.SDK_INT >= 19;
    /**
     * -1 means not found. Only a parsed version replaces it, so on devices without the property
     * every getMiuiVersion call runs getprop again.
     */
    static int miuiVersion = -1;
    /**
     * Set on MIUI, whose overlay permission is granted by hand in its own security screen.
     */
    public static final boolean requiresOverlayPermission = getMiuiVersion() != -1;

    public static int getMiuiVersion() {
        if (miuiVersion != -1)
            return miuiVersion;

        String sysVerName = getSystemProperty("ro.miui.ui.version.name");
        if (sysVerName != null) {
            try {
                // substring(1) drops the first character, so a value such as V12 gives 12. An
                // empty or non-numeric value throws, the exception is swallowed, and miuiVersion
                // stays -1.
                miuiVersion = Integer.parseInt(sysVerName.substring(1));
            } catch (Exception ex) {
            }
        }
        return miuiVersion;
    }

    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        // applyDimension multiplies by the display density, so 10 dp at density 1.5 gives 15.0,
        // which rounds to 15.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the framework resource is absent.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Resources resources) {
        int navigationBarHeight = 0;
        try {
            if (TextUtils.equals("Meizu", Build.BRAND))
                return navigationBarHeight;

            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // The resource and hasNavigationBar must both agree, otherwise the height stays 0, and
            // any exception also leaves 0.
            if (resourceId > 0 && hasNavigationBar(resources))
                navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return navigationBarHeight;
    }

    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Returns only the first output line. readLine gives null when the command prints
            // nothing, and an IOException also yields null.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    public static boolean hasOverlayPermissionCompat(Context context) {
        // Below API 19 no check is made and true is returned.
        if (isApi19OrAbove)
            return checkOverlayAppOp(context);
        else return true;
    }

    public static boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // The framework flag is the starting answer, and a Meizu brand overrides it with false
        // before any property lookup.
        boolean hasNav = id > 0 && resources.getBoolean(id);
        if (TextUtils.equals("Meizu", Build.BRAND))
            return false;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            String hasNavBar = (String) m.invoke(c, "qemu.hw.mainkeys");
            // qemu.hw.mainkeys overrides the flag: 1 means no bar and 0 forces one. Any other
            // value, or a failure in reflection, keeps the framework flag.
            if ("1".equals(hasNavBar))
                hasNav = false;
            else if ("0".equals(hasNavBar))
                hasNav = true;
        } catch (Exception e) {
        }
        return hasNav;
    }

    public static boolean hasOverlayPermission(Context context) {
        // Settings.canDrawOverlays exists only from API 23 (M), so older versions return true
        // before calling it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        if (Settings.canDrawOverlays(context)) {
            return true;
        } else
            return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkOverlayAppOp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // op 24 is the system alert window operation
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                // Called through reflection. Binder.getCallingUid returns this process's own uid
                // when no binder call is being handled, and 0 is AppOpsManager.MODE_ALLOWED, so
                // only that mode counts as permitted.
                int result = (int) method.invoke(appOpsManager, 24, Binder.getCallingUid(), context.getPackageName());
                return result == 0;
            } catch (Exception e) {
            }
        }

        // Reached when reflection fails or below API 19, so any error counts as no permission.
        return false;
    }

}
