/*
 * Forwards theme broadcasts to MineThemeView: an uninstall goes to handleUninstall with package,
 * position and name, and an apply replaces the adapter item at the given position with the
 * ThemeInfo sent in the intent.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.theme.store.model.ThemeInfo;

final class ThemeViewReceiver extends BroadcastReceiver {
    final MineThemeView themeView;

    ThemeViewReceiver(MineThemeView mineThemeView) {
        themeView = mineThemeView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int position = 0;
        String pkgName = null;
        String themeName = null;
        if (TextUtils.equals(action, "uninstall_theme")) {
            // Missing extras give position 0 and null strings.
            position = intent.getIntExtra("uninstall_position", 0);
            pkgName = intent.getStringExtra("uninstall_pkg");
            themeName = intent.getStringExtra("uninstall_name");
            themeView.handleUninstall(pkgName, position, themeName);
        }

        if (TextUtils.equals(action, themeView.context.getPackageName() + ".ACTION_APPLY_THEME")) {
            ThemeInfo theme = (ThemeInfo) intent.getSerializableExtra("theme_data");
            int pos = intent.getIntExtra("position", 0);
            // The replacement is skipped while the view has no adapter; a missing position extra
            // gives 0.
            if (themeView.adapter != null) {
                themeView.adapter.replaceItem(pos, theme);
            }
        }
    }
}
