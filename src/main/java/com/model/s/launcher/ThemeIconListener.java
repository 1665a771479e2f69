package com.model.s.launcher;

import android.content.Intent;

import com.welrovan.theme.ThemeManager2;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.desktop.ABCChangeIconSelectActivity;

final class ThemeIconListener implements ThemeManager2.ThemeListener {
    final EditInfoActivity activity;

    ThemeIconListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override public final void event(Object object) {
        // The event object is assumed to be a ThemeInfo; any other type throws a
        // ClassCastException.
        ThemeManager2.ThemeInfo pkgName = (ThemeManager2.ThemeInfo)object;
        String appPkg = pkgName.getPackageName();
        String appName = pkgName.getAppName();
        try {
            // Reporting failures are swallowed so that analytics can never stop the icon choice.
            StatReporter.reportTypedStat(activity.getApplicationContext(), "Theme_EditIcon",
                    appName + " " + appPkg);
        } catch (Exception e) {
            //ignore
        }

        // Picking the launcher's own theme starts no selector; other theme packages open the icon
        // selector.
        if (!appPkg.equals("com.model.s10.launcher")) {
            Intent intent = new Intent(activity.getApplicationContext(), ABCChangeIconSelectActivity.class);
            intent.putExtra("package_name", pkgName.getPackageName());
            intent.putExtra("app_name", pkgName.getAppName());
            // Request code 16 marks this result for the activity's onActivityResult.
            activity.startActivityForResult(intent, 16);
        }
    }
}
