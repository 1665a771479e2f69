package com.welrovan.controlcenter;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.example.search.AppListProvider;
import com.example.search.model.AppInfo2;

import java.util.ArrayList;

/**
 * The app list the launcher's application hands the control center (AppListProvider): one app,
 * "Notes".
 */
public class ShortcutApp extends Application implements AppListProvider {
    public static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");

    @Override
    public ArrayList<AppInfo2> getAllApps() {
        AppInfo2 notes = new AppInfo2();
        notes.intent = new Intent(Intent.ACTION_MAIN).setComponent(NOTES);
        notes.label = "Notes";
        notes.icon = new ColorDrawable(0xFF00FF00);
        ArrayList<AppInfo2> apps = new ArrayList<>();
        apps.add(notes);
        return apps;
    }

    @Override
    public ArrayList<AppInfo2> getRecentApps() {
        return new ArrayList<>();
    }
}
