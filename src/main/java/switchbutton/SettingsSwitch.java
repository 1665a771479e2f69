package switchbutton;

import android.content.Context;
import android.provider.Settings;

import com.model.s.switchwidget.toggle.WifiSwitch;

/**
 * The control center's Wi-Fi switch.
 */
public class SettingsSwitch extends OnSwitchListener {

    public SettingsSwitch(Context context) {
        super(context, new WifiSwitch(context), Settings.ACTION_WIFI_SETTINGS, "wifi");
    }
}
