package com.example.search;

import android.app.Application;

import com.example.search.model.AppInfo2;

import java.util.ArrayList;

/**
 * The application the search screen runs in under test: it hands out its app lists as the AppListProvider the
 * screen asks its Application for, and its lists are filled as LauncherApplication.setAllApps/setRecentApps fill
 * theirs (refilled in place), with the apps the launcher finds installed.
 */
public class SearchTestApplication extends Application implements AppListProvider {
    private final ArrayList<AppInfo2> apps = new ArrayList<>();
    private final ArrayList<AppInfo2> recentApps = new ArrayList<>();

    @Override
    public ArrayList<AppInfo2> getAllApps() {
        return apps;
    }

    @Override
    public ArrayList<AppInfo2> getRecentApps() {
        return recentApps;
    }

    public void setAllApps(ArrayList<AppInfo2> list) {
        apps.clear();
        apps.addAll(list);
    }

    public void setRecentApps(ArrayList<AppInfo2> list) {
        recentApps.clear();
        recentApps.addAll(list);
    }
}
