package switchbutton;

import android.content.Context;
import android.provider.Settings;

import com.model.s.switchwidget.toggle.BluetoothSwitch;

/**
 * The control center's Bluetooth switch.
 */
public class ToggleSwitch extends OnSwitchListener {

    public ToggleSwitch(Context context) {
        super(context, new BluetoothSwitch(context), Settings.ACTION_BLUETOOTH_SETTINGS, "bluetooth");
    }
}
