/*
 * Downloads a remote ad configuration at most about once every 12 hours and keeps it in the
 * "mix_ad_pref" preferences. start compares the current time with the last recorded request time
 * and starts the service only once 12 hours have passed. onHandleIntent repeats that check on the
 * worker thread, fetches sConfigUrl, and saves the nested "ad_mix" JSON, the app id and a
 * click-area flag. getAdsConfig reads the saved "ad_mix" text back, or "" before any successful
 * fetch. sConfigUrl must be set before the service runs.
 */
package com.garnolia.ad.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.garnolia.ad.net.UrlFetcher;

import java.io.IOException;

import org.json.JSONObject;

public class MixAdIntentService extends IntentService{

    public static String sConfigUrl="";
    /**
     * 12 hours in milliseconds: 1000 * 60 * 60 * 12 = 43,200,000.
     */
    private static final long DEFAULT_DELAYS_TIMES = 1000 * 60 * 60 * 12;

    public static void start(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("mix_ad_pref", 0);

        // With no stored time, the default -1 makes the difference larger than the current time,
        // so the first call starts the service.
        long lastReqTimes = System.currentTimeMillis() - pref.getLong("last_req_times", -1);
        if (lastReqTimes >= DEFAULT_DELAYS_TIMES) {
            Intent myIntent = new Intent(ctx, MixAdIntentService.class);
            myIntent.setPackage(ctx.getPackageName());
            try {
                // A failure to start the service is swallowed, and a later call to start tries
                // again.
                ctx.startService(myIntent);
            }catch (Exception e){}
        }
    }

    public static String getAdsConfig(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("mix_ad_pref", 0);
        return pref.getString("ad_mix", "");
    }

    public MixAdIntentService() {
        this("MixAdService");
    }

    private MixAdIntentService(String name) {
        super(name);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    protected void onHandleIntent(Intent intent) {
        // Nothing is fetched and no time is recorded until sConfigUrl is set.
        if (TextUtils.isEmpty(sConfigUrl))
            return;
        SharedPreferences pref = getSharedPreferences("mix_ad_pref", 0);
        long curTimes = System.currentTimeMillis();
        long lastReqTimes = curTimes - pref.getLong("last_req_times", -1);
        // Checked again because start can start the service more than once before a
        // request records its time.
        if (lastReqTimes < DEFAULT_DELAYS_TIMES) {
            return;
        }
        try {
            String datastr = UrlFetcher.fetch(sConfigUrl, new Bundle());

            if (!TextUtils.isEmpty(datastr)) {
                //用_代替~和/
                datastr = datastr.replace("~", "_");
                datastr = datastr.replace("/", "_");
                JSONObject jo = new JSONObject(datastr);

                String jsonmix = jo.optString("ad_mix","");
                // The "ad_mix" value is itself a JSON string and is parsed a second time. An empty
                // or missing value makes this constructor throw, which skips both the save and the
                // timestamp.
                jo = new JSONObject(jsonmix);
                String appid = jo.optString("ad_g_appid", "");
                // Only the app id gets '~' back, while the stored "ad_mix" text keeps the '_'
                // substitutions.
                appid = appid.replace("_", "~");
                int ad_native_click_area_only_button_f = jo.optInt("ad_native_click_area_only_button_f",1);

                pref = getSharedPreferences("mix_ad_pref", 0);
                SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ad_g_appid", appid);
                    editor.putString("ad_mix", jsonmix);
                    editor.putInt("ad_native_click_area_only_button_f", ad_native_click_area_only_button_f);
                    editor.commit();
            }
            // The time is recorded even for an empty response, but not when fetching or parsing
            // throws, so a failed request is retried on the next start.
            pref.edit().putLong("last_req_times", curTimes).commit();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
