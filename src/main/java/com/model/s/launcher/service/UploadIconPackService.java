package com.model.s.launcher.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.model.s.ad.AppClickReporter;

import java.util.ArrayList;

/**
 * Reports the installed apps that the Mine tab found (extra "extra_upload_data", a bundle with the
 * ApplicationInfo list "key_upload_data") as installs, so that icon packs can follow them, and
 * records each one in upload_icon_pack/pref_apps_uploaded ("pkg;" each) so it is sent once.
 */
public class UploadIconPackService extends IntentService {

    public UploadIconPackService() {
        super("UploadIconPackService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra("extra_upload_data");
        if (bundle == null) {
            return;
        }
        bundle.setClassLoader(ApplicationInfo.class.getClassLoader());
        ArrayList<ApplicationInfo> apps = bundle.getParcelableArrayList("key_upload_data");
        if (apps == null) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("upload_icon_pack", Context.MODE_PRIVATE);
        StringBuilder uploaded = new StringBuilder(prefs.getString("pref_apps_uploaded", ""));
        for (ApplicationInfo app : apps) {
            if (uploaded.indexOf(app.packageName + ";") < 0) {
                AppClickReporter.reportEvent(this, "app_ins", app.packageName);
                uploaded.append(app.packageName).append(";");
            }
        }
        prefs.edit().putString("pref_apps_uploaded", uploaded.toString()).apply();
    }
}
