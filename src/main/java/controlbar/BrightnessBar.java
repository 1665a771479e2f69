package controlbar;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;

/**
 * A bar on the screen brightness setting (0..255), shown in percent. It is written only where the
 * app may write system settings; the panel asks for that permission on touch.
 */
abstract class BrightnessBar extends ControlBarView {

    BrightnessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int readLevel() {
        return Utils.SystemSettings.getScreenBrightness(getContext()) * 100 / 255;
    }

    @Override
    void applyLevel(int level) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(getContext())) {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level * 255 / 100);
        }
    }
}
