/*
 * Keeps the tab row in step with paging: after a page is selected, only the tab child at that same
 * index is marked selected. This relies on tabs being added in the same order as pages.
 */
package com.model.notificationtoolbar;

import androidx.viewpager.widget.ViewPager;

final class ToolbarPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ToolbarTabController controller;

    ToolbarPageChangeListener(ToolbarTabController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPageSelected(int i) {
        for (int i2 = 0; i2 < this.controller.tabContainer.getChildCount(); i2++) {
            this.controller.tabContainer.getChildAt(i2).setSelected(i2 == i);
        }
    }
}
