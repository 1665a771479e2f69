/*
 * Keeps the settings preview in step with changes to the app selection. On a setting-change
 * broadcast for the widget being edited, it reloads the selected apps into
 * FreeStyleSettingActivity's list and adapter, then redraws the shape.
 */
package com.model.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.model.widget.freestyle.util.FreeStyleSettings;

final class SettingChangeReceiver extends BroadcastReceiver {
    final FreeStyleSettingActivity settingActivity;

    SettingChangeReceiver(FreeStyleSettingActivity freeStyleSettingActivity) {
        this.settingActivity = freeStyleSettingActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Broadcasts for other widget ids are ignored; a missing id extra reads as -1.
            if (TextUtils.equals(action, "com.model.s..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE") && intent.getIntExtra("intent_widget_id", -1) == this.settingActivity.widgetId) {
                // Loads with true as the last argument, unlike the onCreate load, which passes
                // false.
                this.settingActivity.appInfos = FreeStyleSettings.getSelectedApps(this.settingActivity, this.settingActivity.widgetId, true);
                this.settingActivity.shapeStyle.setApps(this.settingActivity.appInfos);
                this.settingActivity.shapeView.refresh();
                this.settingActivity.shapeView.invalidate();
            }
        }
    }
}
