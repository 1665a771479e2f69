/*
 * Carries an event key and an optional value inside the app as a broadcast with a fixed action.
 * The two static senders set the package to the sender's own, so only this app receives the
 * broadcast. onReceive ignores other actions and empty keys, calls c_2.a with a one-entry map when
 * a value is present, and calls c_2.b otherwise.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.b.a.c_2;

import java.util.HashMap;

public class MobclickThemeReceiver extends BroadcastReceiver {
    /**
     * No value is attached, so onReceive takes the c_2.b path.
     */
    public static void sendEvent(Context context, String eventKey) {
        Intent intent = new Intent("com.welrovan.theme_store.main_process_action");
        intent.putExtra("event_key", eventKey);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendEventWithValue(Context context, String eventKey, String eventValue) {
        Intent intent = new Intent("com.welrovan.theme_store.main_process_action");
        intent.putExtra("event_key", eventKey);
        intent.putExtra("event_value", eventValue);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.welrovan.theme_store.main_process_action")) {
            String eventKey = intent.getStringExtra("event_key");
            String eventValue = intent.getStringExtra("event_value");
            // A null or empty key makes onReceive do nothing.
            if (!TextUtils.isEmpty(eventKey)) {

                c_2.class.getName();
                new StringBuilder().append(eventKey).append(" ").append(eventValue);
                // A non-empty value goes into the map under "type": key "apply" with value "free"
                // gives {"type": "free"}. The return then stops c_2.b from running as well.
                if (!TextUtils.isEmpty(eventValue)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", eventValue);
                    c_2.a(context, eventKey, params);
                    return;
                }
                c_2.b(context, eventKey);
            }
        }
    }
}
