/*
 * When the sliding menu closes and the activity's menu fragment is a SidebarFragment, reports a
 * close statistic and stops the container view's animations. Any exception here is swallowed, so
 * closing never fails because of it.
 */
package com.model.slidingmenu;

import com.model.s.analytics.StatReporter;
import com.model.s.slidingmenu.lib.SlidingMenu;

final class ActivityCloseListener
        implements SlidingMenu.OnClosedListener {
    final BaseActivity activity;

    ActivityCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onClosed() {
        if (activity.mFrag != null && activity.mFrag instanceof SidebarFragment) {
            try {
                StatReporter.reportTypedStat(activity.getApplicationContext(), "Sidebar_launcher", "close");
                SidebarFragment baseFrag = (SidebarFragment) activity.mFrag;
                // containerView stays null in the iOS layout, where the fragment builds
                // layoutCustom instead.
                if (baseFrag.containerView != null) {
                    baseFrag.containerView.stopAnimations();
                }
            } catch (Exception e) {
            }
        }
    }
}
