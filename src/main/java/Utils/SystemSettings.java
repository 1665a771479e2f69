package Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import java.util.List;
import java.util.Locale;

/**
 * System values the control center panel reads: the screen brightness and the calculator app.
 */
public final class SystemSettings {

    /**
     * The launch intent of the first installed package whose name contains "calcul", or null when
     * there is none or it has no launcher activity.
     */
    public static Intent getCalculatorIntent(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo pack : packages) {
            if (pack.packageName.toLowerCase(Locale.ENGLISH).contains("calcul")) {
                return context.getPackageManager().getLaunchIntentForPackage(pack.packageName);
            }
        }
        return null;
    }

    /**
     * The screen brightness setting, 0 to 255; 0 when it cannot be read.
     */
    public static int getScreenBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }
}
