/*
 * Gathers device details for the reports: a cached Android ID, the WebView user agent and a
 * two-letter country code.
 */
package com.model.s.ad;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

public final class DeviceUtil {
    /**
     * Read once and kept for the life of the process; later calls return the cached value even
     * when a different Context is passed.
     */
    private static String androidId;

    public static String getAndroidId(Context context) {
        if (androidId == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public static String getUserAgent(Context context) {
        // Stays empty when a WebView cannot be created; both exceptions and errors are swallowed.
        String userAgent = "";
        try {
            WebView webView = new WebView(context);
            WebSettings webSettings = webView.getSettings();
            userAgent = webSettings.getUserAgentString();
        } catch (Exception e) {
        } catch (Error e) {
        }
        return userAgent;
    }

    public static String getCountryCode(Context context) {
        String code = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM country is tried first. If it is empty or the lookup throws, the default
            // locale's country is used instead, e.g. no SIM and locale en_US give "us".
            code = tm.getSimCountryIso();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (TextUtils.isEmpty(code)) {
            code = locale.getCountry().toLowerCase();
        }
        if (code == null) {
            code = "error";
        }
        return code;
    }
}
