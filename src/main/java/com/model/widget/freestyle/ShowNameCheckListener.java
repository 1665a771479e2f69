/*
 * Applies the show-app-name toggle to the settings preview at once and records it in
 * FreeStyleSettingActivity.showAppName, which saveSettings persists when OK is pressed.
 */
package com.model.widget.freestyle;

import android.widget.CompoundButton;

final class ShowNameCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FreeStyleSettingActivity settingActivity;

    ShowNameCheckListener(FreeStyleSettingActivity freeStyleSettingActivity) {
        this.settingActivity = freeStyleSettingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.settingActivity.showAppName = z;
        this.settingActivity.shapeStyle.setShowTitle(this.settingActivity.showAppName);
        this.settingActivity.shapeView.refresh();
        this.settingActivity.shapeView.invalidate();
    }
}
