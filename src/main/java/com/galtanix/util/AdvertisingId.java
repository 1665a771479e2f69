package com.galtanix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The device's advertising id (gaid) from Google Play services, which the statistics and the
 * config requests send. load fetches it off the main thread, since Play services may not be asked
 * from it, and keeps it; get answers the kept id at once, "" until a load has succeeded.
 */
public final class AdvertisingId {

    private static final String PREF_NAME = "advertising_id";
    private static final String KEY_ID = "gaid";

    private static String sId;

    private AdvertisingId() {
    }

    public static void load(Context context) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
                    if (id != null) {
                        sId = id;
                        appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                                .putString(KEY_ID, id).apply();
                    }
                } catch (Throwable e) {
                    // Without Play services (or when it refuses) the id stays as it was.
                }
            }
        }, "advertising-id").start();
    }

    public static String get(Context context) {
        if (sId == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            sId = prefs.getString(KEY_ID, null);
        }
        return sId == null ? "" : sId;
    }
}
