/*
 * Receives the theme chosen in the picker opened from the icon source list and applies it to the
 * item being edited. Picking the launcher's own package restores the default icon; any other theme
 * opens ABCChangeIconSelectActivity with the theme's package name and label, and that activity's
 * result comes back with request code 16.
 */
package com.model.s.launcher;

import android.content.Intent;

import com.welrovan.theme.ThemePicker;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.desktop.ABCChangeIconSelectActivity;

    final class EditItemInfoThemeCallback implements ThemePicker.ThemeListener {
        final EditItemInfoIconSourceItemClickListener selectListener;

        EditItemInfoThemeCallback(EditItemInfoIconSourceItemClickListener selectListener) {
            this.selectListener = selectListener;
        }

        public final void onThemeSelected(Object result) {
            String str = ((ThemePicker.ThemeItem)result).getPackageName();
            // result is reused to hold the label, so the package name has to be read from it as a
            // theme item before this line.
            result = ((ThemePicker.ThemeItem)result).getLabel();
            try {
                // Any failure while reporting the stat is swallowed, so the icon change still goes
                // ahead.
                StatReporter.reportTypedStat(this.selectListener.editItemInfo.mLauncher,
                        "Theme_EditIcon", result + " " + str);
            } catch (Exception exception) {}
            if (str.equals("com.model.s10.launcher")) {
                EditItemInfo.restoreDefaultIcon(this.selectListener.editItemInfo);
            } else {
                Intent intent = new Intent(this.selectListener.editItemInfo.mLauncher,
                        ABCChangeIconSelectActivity.class);
                intent.putExtra("package_name", str);
                intent.putExtra("app_name", (String)result);
                // The activity is started only when mLauncher is a Launcher; otherwise the chosen
                // theme is dropped.
                if (this.selectListener.editItemInfo.mLauncher instanceof Launcher)
                    this.selectListener.editItemInfo.mLauncher.startActivityForResult(intent, 16);
            }
        }
    }
