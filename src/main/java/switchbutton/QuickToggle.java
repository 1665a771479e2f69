package switchbutton;

import android.content.Context;
import android.provider.Settings;

import com.model.s.switchwidget.toggle.TiltlockSwitch;

/**
 * The control center's Auto-rotate (the panel's rotation lock) switch.
 */
public class QuickToggle extends OnSwitchListener {

    public QuickToggle(Context context) {
        super(context, new TiltlockSwitch(context), Settings.ACTION_DISPLAY_SETTINGS, "lock");
    }
}
