/*
 * When the sliding menu opens and the menu fragment is a SidebarFragment, reports an open
 * statistic, turns off the sidebar guide setting, and then starts the container's animations or
 * notifies the iOS custom layout. Exceptions are swallowed.
 */
package com.model.slidingmenu;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.lib.SlidingMenu;

final class ActivityOpenListener
        implements SlidingMenu.OnOpenedListener {
    final BaseActivity activity;

    ActivityOpenListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onOpened() {
        if (activity.mFrag != null && activity.mFrag instanceof SidebarFragment) {
            try {
                StatReporter.reportTypedStat(activity.getApplicationContext(), "Sidebar_launcher", "open");
                SidebarFragment baseFrag = (SidebarFragment) activity.mFrag;
                // The guide setting is turned off on the first open, so later opens skip the
                // write.
                if (SettingData.getIsShowSiderbarGuide(baseFrag.getContext())) {
                    SettingData.disableSiderbarGuide(baseFrag.getContext());
                }
                if (baseFrag.containerView != null) {
                    baseFrag.containerView.startAnimations();
                }
                if (baseFrag.layoutCustom != null) {
                    baseFrag.layoutCustom.onMenuOpened();
                }
            } catch (Exception e) {
            }
        }
    }
}
