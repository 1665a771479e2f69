/*
 * Sends one ad-event report per call over HTTP. Each report is gated by a remote switch and, in
 * "sample" mode, by a random draw made once per install and then stored. report picks the sampling
 * or full endpoint, then builds a Bundle holding the advertising id, country, a fixed version and
 * every non-null params field. It hands the Bundle to HttpRequests with a callback that ignores
 * the reply.
 */
package com.jalriza;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galtanix.util.AdvertisingId;
import com.lib.ch.ChargingVersionService;
import com.lib.http.HttpRequests;

import java.util.Locale;
import java.util.Random;

/**
 * 类名：AdStatistics
 * 描述：我们产品的广告统计方法类
 */

public final class AdStatistics {
    /**
     * Any field left null is omitted from the request rather than sent empty.
     */
    public final static class StatisticsParams {
        public String adType; // 广告类型
        public String adSource; // 广告来源
        public String adPlacement; // 广告位
        public String productName; // 产品名
        public String adAction; // 广告行为
    }

    /**
     * Prefers the SIM country ISO. Any Throwable from the telephony lookup gives null, and a null
     * or empty value falls back to the default locale's country in lower case. An empty locale
     * country yields an empty string, not "error".
     */
    private static String getCountryCode(Context context) {
        String countryIso;
        Locale locale;
        locale = Locale.getDefault();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            countryIso = telephonyManager.getSimCountryIso();
        } catch (Throwable e) {
            e.printStackTrace();
            countryIso = null;
        }
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = locale.getCountry().toLowerCase();
        }
        return countryIso == null ? "error" : countryIso;
    }

    public static void report(Context context, StatisticsParams params) {
        // 判断，策略推送广告时，是否统计广告
        if (!ChargingVersionService.isSendAdStatistic(context)) {
            return;
        }

        if (context == null) {
            return;
        }

        String url = "http://203.0.113.10:8010/offer_statistical/get_sampling_offer_statistical_data.php";
        String str = ChargingVersionService.getOurStatisticsFullOrSample(context);
        // In sample mode the sampling endpoint set above is kept; any other value switches to the
        // full endpoint.
        if (TextUtils.equals(str, "sample")) {
            SharedPreferences prefs = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE);
            // Once the draw is stored, every later report reuses it, so an install is either
            // always or never sampled.
            if (prefs.contains("sample_send_user")) {
                if (!prefs.getBoolean("sample_send_user", true)) {
                    return;
                }
            } else {
                // nextInt(20) returns 0 to 19, so about 1 install in 20 (5%) is chosen. commit
                // writes synchronously, so the result is stored before this method returns.
                if (new Random().nextInt(20) != 0) {
                    prefs.edit().putBoolean("sample_send_user", false).commit();
                    return;
                } else {
                    prefs.edit().putBoolean("sample_send_user", true).commit();
                }
            }
        } else {
            url = "http://203.0.113.10:8010/offer_statistical/get_offer_statistical_data.php";
        }

        Bundle p = new Bundle();
        p.putString("gaid", AdvertisingId.get(context));
        p.putString("country_mobile", getCountryCode(context));
        p.putString("product_version", "1.0");
        if (params.productName != null) {
            p.putString("product_name", params.productName);
        }
        if (params.adSource != null) {
            p.putString("ad_source", params.adSource);
        }
        if (params.adPlacement != null) {
            p.putString("ad_placement", params.adPlacement);
        }
        if (params.adType != null) {
            p.putString("ad_type", params.adType);
        }
        if (params.adAction != null) {
            p.putString("ad_action", params.adAction);
        }

        new StringBuilder("广告统计:").append(p.toString());
        // StatisticsCallback discards the server's reply.
        HttpRequests.fetchWithCallback(url, p, new StatisticsCallback());
    }
}
