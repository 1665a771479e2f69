/*
 * Builds one event record and sends it with HttpRequests on whatever thread runs the task;
 * AppClickReporter.reportEvent queues it on the shared pool. The record holds device fields, the
 * advertising ID, the country, an optional package and app name, and extra fields that depend on
 * the event type.
 */
package com.model.s.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.galtanix.core.ClickRecordStore;
import com.galtanix.util.AdvertisingId;
import com.lib.http.HttpRequests;

final class StatUploadTask implements Runnable {

    final String sendType;
    final String packageName;
    /**
     * The only constructor always sets these to -1 and 0, and app_ins sends them as they are.
     */
    final long installDate;
    final int isAd;
    final Context context;

    StatUploadTask(String sendType, Context context, String packageName) {
        this.sendType = sendType;
        this.context = context;
        this.packageName = packageName;
        this.installDate = -1;
        this.isAd = 0;
    }

    @Override
    public final void run() {
        Bundle data = new Bundle();
        data.putString("send_type", sendType);
        data.putString("sdk", Build.VERSION.SDK_INT + "");
        data.putString("board", Build.BOARD);
        data.putString("brand", Build.BRAND);
        data.putString("locale", DeviceUtil.getCountryCode(context));

        String uuid = AdvertisingId.get(context);
        // A missing ID or the literal text null is sent as -1.
        if (TextUtils.isEmpty(uuid) || TextUtils.equals("null", uuid)) {
            uuid = "-1";
        }

        data.putString("gaid", uuid);
        data.putString("launcher_type", "s_launcher");
        if (!TextUtils.isEmpty(packageName)) {
            data.putString("pkgname", packageName);
            String appName = "";
            // Any lookup failure, such as a package that is not installed, leaves appName empty,
            // and the appname field is left out.
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                appName = info.applicationInfo.loadLabel(pm).toString();
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(appName)) {
                data.putString("appname", appName);
            }
        }
        // sendType must not be null, because a switch on a null String throws
        // NullPointerException; unknown types send only the common fields.
        switch (sendType) {
            case "app_ins":
                data.putString("install_date", installDate + "");
                data.putString("is_ad", isAd + "");
                // Times are sent in whole seconds by integer division; a missing gp_open_date
                // defaults to -1, which becomes 0 after dividing by 1000.
                long last_click_ad = ClickRecordStore.getInstance(context).getStatsTime(packageName)/1000;
                data.putString("last_click_ad", last_click_ad+"");
                long last_open_gp = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).getLong("gp_open_date", -1)/1000;
                data.putString("last_open_gp", last_open_gp+"");
                break;
            case "app_open":
            case "gp_open":
                // Open events carry the current time in seconds instead of a stored value.
                long opendate = System.currentTimeMillis() / 1000;
                data.putString("open_date", opendate+"");
                break;
        }
        HttpRequests.fetchWithCallback("http://203.0.113.10:8002/tj/tj.php", data, null);
    }
}
