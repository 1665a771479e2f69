package controlbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The brightness box of the panel's main page; a long press opens the brightness page.
 */
public class BrightnessControlView extends BrightnessBar {

    public BrightnessControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a brightness in percent. */
    public void setBrightness(int percent) {
        setLevel(percent);
    }
}
