package com.model.s.launcher.notificationbadge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.BaseAppCompatActivity;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The badge settings of all the other apps: every app of the drawer except the ones the first
 * screen (DefaultBadgeAppsActivity) lists already, each with its badge switch.
 */
public class SetMoreAppsShowBadgeActivity extends BaseAppCompatActivity {

    /** The apps the first screen shows, handed over by startMoreAppsActivity. */
    private static List<AppInfo> sShownApps;

    public static void startMoreAppsActivity(Context context, List<AppInfo> shownApps) {
        sShownApps = shownApps;
        Intent intent = new Intent(context, SetMoreAppsShowBadgeActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_badge_apps);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        LauncherModel model = LauncherAppState.getInstance().getModel();
        ArrayList<String> shown = new ArrayList<String>();
        if (sShownApps != null) {
            for (AppInfo info : sShownApps) {
                if (info.componentName != null) {
                    shown.add(info.componentName.flattenToString());
                }
            }
        }
        for (AppInfo info : model.mBgAllAppsList.data) {
            if (info.componentName != null && !shown.contains(info.componentName.flattenToString())) {
                apps.add(info);
            }
        }
        Collections.sort(apps, LauncherModel.getAppNameComparator());
        RecyclerView list = (RecyclerView) findViewById(R.id.default_badge_apps_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BadgeAppListAdapter(this, true, apps));
    }
}
