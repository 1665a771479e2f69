/*
 * OK handler for the hidden-apps notice: removes the notice view and, when the check box is
 * ticked, records that choice through SettingData.
 */
package com.model.s.launcher;

import android.view.View;
import android.widget.CheckBox;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherHideAppNoticeOkClickListener implements View.OnClickListener {
    final CheckBox checkBox;
    final Launcher launcher;

    LauncherHideAppNoticeOkClickListener(Launcher launcher, CheckBox checkBox) {
        this.launcher = launcher;
        this.checkBox = checkBox;
    }

    public final void onClick(View view) {
        // The field is cleared only together with removing the view from the root.
        if (this.launcher.mLauncherView != null) {
            this.launcher.mLauncherView.removeView(this.launcher.hideAppNotice);
            this.launcher.hideAppNotice = null;
        }
        // The check box is read whether or not the view was removed.
        if (this.checkBox.isChecked()) {
            SettingData.setIsShowHideAppNotice(this.launcher);
        }
    }
}
