/*
 * Handles a theme chosen in ThemePicker by logging its label and package as a typed stat, then,
 * unless it is the launcher's own package, opening ABCChangeIconSelectActivity for that theme with
 * request code 16, so the result returns to the activity.
 */
package com.model.s.launcher;

import android.content.Intent;

import com.welrovan.theme.ThemePicker;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.desktop.ABCChangeIconSelectActivity;

final class ThemeIconListener implements ThemePicker.ThemeListener {
    final EditInfoActivity activity;

    ThemeIconListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onThemeSelected(Object object) {
        // The event object is assumed to be a ThemeItem; any other type throws a
        // ClassCastException.
        ThemePicker.ThemeItem pkgName = (ThemePicker.ThemeItem)object;
        String appPkg = pkgName.getPackageName();
        String appName = pkgName.getLabel();
        try {
            // Reporting failures are caught and ignored, so an analytics error cannot stop the
            // selection step below.
            StatReporter.reportTypedStat(activity.getApplicationContext(), "Theme_EditIcon",
                    appName + " " + appPkg);
        } catch (Exception e) {
            //ignore
        }

        // Choosing the launcher's own package starts nothing; other packages open the selection
        // screen with package name and label as extras.
        if (!appPkg.equals("com.model.s10.launcher")) {
            Intent intent = new Intent(activity.getApplicationContext(), ABCChangeIconSelectActivity.class);
            intent.putExtra("package_name", pkgName.getPackageName());
            intent.putExtra("app_name", pkgName.getLabel());
            activity.startActivityForResult(intent, 16);
        }
    }
}
