/*
 * Handles the OK and cancel buttons of FreeStyleSettingActivity; every click finishes the
 * activity, and only OK saves first.
 */
package com.model.widget.freestyle;

import android.content.Intent;
import android.view.View;

import com.model.s10.launcher.R;

final class SettingClickListener implements View.OnClickListener {
    final FreeStyleSettingActivity settingActivity;

    SettingClickListener(FreeStyleSettingActivity freeStyleSettingActivity) {
        this.settingActivity = freeStyleSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.ok) {
            this.settingActivity.saveSettings();
            // A new widget returns RESULT_OK (-1), so FreeStyleSelectStyleActivity broadcasts the
            // create action. An existing widget is notified through the change broadcast that
            // WidgetChangeReceiver listens for.
            if (this.settingActivity.isNewWidget) {
                this.settingActivity.setResult(-1);
            } else {
                Intent intent = new Intent("com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
                intent.putExtra("intent_widget_id", this.settingActivity.widgetId);
                this.settingActivity.sendBroadcast(intent);
            }
        }
        this.settingActivity.finish();
    }
}
