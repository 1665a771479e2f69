package com.midelor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isConnected() {
        // Processes other than the main one never ran MideLorUtil.init.
        if (MideLorUtil.context == null) {
            MideLorUtil.init();
        }
        NetworkInfo info = ((ConnectivityManager) MideLorUtil.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
