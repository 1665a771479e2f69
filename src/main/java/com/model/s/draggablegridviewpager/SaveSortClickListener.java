/*
 * Done button handler. It inserts entries still waiting in newApps, writes each changed entry back
 * with update, and clears both lists so a second click rewrites nothing. It then sets the app sort
 * setting to 3, returns RESULT_OK and closes the activity.
 */
package com.model.s.draggablegridviewpager;

import android.view.View;

import com.model.s.launcher.data.DrawerResortManager;
import com.model.s.launcher.setting.data.SettingData;

final class SaveSortClickListener implements View.OnClickListener {
    final DraggableGridViewPagerTestActivity activity;

    SaveSortClickListener(final DraggableGridViewPagerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (this.activity.resortManager == null) {
            this.activity.resortManager = DrawerResortManager.getInstance(this.activity);
        }
        if (activity.newApps.size() > 0) {
            for (final DrawerResortManager.SortApps sortApps : activity.newApps) {
                this.activity.resortManager.insert(sortApps);
            }
            this.activity.newApps.clear();
        }
        if (activity.changedApps.size() > 0) {
            for (final DrawerResortManager.SortApps sortApps2 : activity.changedApps) {
                this.activity.resortManager.update(sortApps2);
            }
            this.activity.changedApps.clear();
        }
        SettingData.setAppsSort(this.activity, 3);
        // The value -1 is Activity.RESULT_OK, so the caller can tell a saved sort from a cancel.
        activity.setResult(-1);
        activity.finish();
    }
}
