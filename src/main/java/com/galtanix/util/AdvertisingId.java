package com.galtanix.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The device's advertising id from Google Play services, which can only be read off the main thread: the first call
 * starts reading it in the background and the id is kept for the calls after; until it is known (or where Play
 * services can't give one) the id is "".
 */
public final class AdvertisingId {
    private static volatile String id;
    private static boolean reading;

    private AdvertisingId() {
    }

    public static String get(Context context) {
        if (id == null) {
            read(context.getApplicationContext());
        }
        return id == null ? "" : id;
    }

    private static synchronized void read(final Context context) {
        if (reading) {
            return;
        }
        reading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    id = "";
                }
            }
        }, "advertising-id").start();
    }
}
