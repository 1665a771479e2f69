package switchbutton;

import android.content.Context;
import android.provider.Settings;

import com.model.s.switchwidget.toggle.AirplaneModeSwitch;

/**
 * The control center's Airplane mode switch.
 */
public class QuickSwitch extends OnSwitchListener {

    public QuickSwitch(Context context) {
        super(context, new AirplaneModeSwitch(context), Settings.ACTION_AIRPLANE_MODE_SETTINGS, null);
    }
}
