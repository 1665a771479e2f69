package com.model.switchwidget.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-widget switch order kept as a comma-joined key list.
 */
public final class SwitchOrderStore {
    public static List<String> loadSwitchOrder(Context context, int i) {
        // Mode 4 is MODE_MULTI_PROCESS, which rereads the file on each access.
        SharedPreferences sharedPreferences = context.getSharedPreferences("switch_order", 4);
        List<String> arrayList = new ArrayList<>();
        // The widget id is the preference key, so each widget has its own order.
        String string = sharedPreferences.getString(String.valueOf(i), "");
        if (string != null && !string.equals("")) {
            // Keys are taken as they stand, without trimming, so "Wifi, Data" gives " Data", which
            // SwitchFactory will not match.
            for (String str : string.split(",")) {
                arrayList.add(str);
            }
        } else {
            // default order when nothing has been saved for this widget
            arrayList.add("Wifi");
            arrayList.add("Data");
            arrayList.add("Sound");
            arrayList.add("Brightness");
            arrayList.add("AirPlane");
            arrayList.add("Bluetooth");
            arrayList.add("Tiltlock");
            arrayList.add("FlashLight");
            arrayList.add("GPS");
            arrayList.add("ScreenTimeout");
            arrayList.add("Autosync");
        }
        return arrayList;
    }

    /**
     * Keeps the order for this widget in the form loadSwitchOrder reads back: the keys joined by
     * commas, under the widget id.
     */
    public static void saveSwitchOrder(Context context, int i, List<String> list) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("switch_order", 4);
        sharedPreferences.edit().putString(String.valueOf(i), TextUtils.join(",", list)).commit();
    }
}
