package controlbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The large brightness bar of the panel's brightness page.
 */
public class BrightnessTotalView extends BrightnessBar {

    public BrightnessTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
