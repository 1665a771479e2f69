/*
 * Turns a switch key string into a new toggle object bound to the given activity.
 */
package com.model.switchwidget.util;

import android.app.Activity;

import com.model.switchwidget.SwitchItem;
import com.model.s.switchwidget.toggle.AirplaneModeSwitch;
import com.model.s.switchwidget.toggle.AutoSyncSwitch;
import com.model.s.switchwidget.toggle.BluetoothSwitch;
import com.model.s.switchwidget.toggle.BrightnessSwitch;
import com.model.s.switchwidget.toggle.FlashlightSwitch;
import com.model.s.switchwidget.toggle.GpsSwitch;
import com.model.s.switchwidget.toggle.MobileDataSwitch;
import com.model.s.switchwidget.toggle.ScreenTimeoutSwitch;
import com.model.s.switchwidget.toggle.SoundSwitch;
import com.model.s.switchwidget.toggle.TiltlockSwitch;
import com.model.s.switchwidget.toggle.WifiSwitch;

public final class SwitchFactory {
    /**
     * Keys are matched exactly and case-sensitively, in a fixed order. They are the same strings
     * SwitchOrderStore uses for its default order, so a saved order can be passed in key by key.
     * An unknown key, such as "wifi" in lower case, returns null, which callers must check. A null
     * key throws NullPointerException at the first equals call. Each call builds a new instance.
     */
    public static SwitchItem createSwitch(Activity activity, String str) {
        if (str.equals("AirPlane")) {
            return new AirplaneModeSwitch(activity);
        }
        if (str.equals("Data")) {
            return new MobileDataSwitch(activity);
        }
        if (str.equals("Autosync")) {
            return new AutoSyncSwitch(activity);
        }
        if (str.equals("Bluetooth")) {
            return new BluetoothSwitch(activity);
        }
        if (str.equals("Brightness")) {
            return new BrightnessSwitch(activity);
        }
        if (str.equals("FlashLight")) {
            return new FlashlightSwitch(activity);
        }
        if (str.equals("GPS")) {
            return new GpsSwitch(activity);
        }
        if (str.equals("ScreenTimeout")) {
            return new ScreenTimeoutSwitch(activity);
        }
        if (str.equals("Sound")) {
            return new SoundSwitch(activity);
        }
        if (str.equals("Tiltlock")) {
            return new TiltlockSwitch(activity);
        }
        return str.equals("Wifi") ? new WifiSwitch(activity) : null;
    }
}
