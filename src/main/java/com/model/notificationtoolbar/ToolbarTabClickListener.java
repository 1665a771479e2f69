/*
 * Moves the pager to the page registered for the clicked tab. A view that addTab never registered
 * has no index, and unboxing the null result throws.
 */
package com.model.notificationtoolbar;

import android.view.View;

final class ToolbarTabClickListener implements View.OnClickListener {

    final ToolbarTabController controller;

    ToolbarTabClickListener(ToolbarTabController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.viewPager.setCurrentItem(this.controller.viewToIndex.get(view));
    }
}
