package switchbutton;

import android.content.Context;
import android.provider.Settings;

import com.model.s.switchwidget.toggle.MobileDataSwitch;

/**
 * The control center's Mobile data switch.
 */
public class StateSwitch extends OnSwitchListener {

    public StateSwitch(Context context) {
        super(context, new MobileDataSwitch(context), Settings.ACTION_DATA_ROAMING_SETTINGS, null);
    }
}
