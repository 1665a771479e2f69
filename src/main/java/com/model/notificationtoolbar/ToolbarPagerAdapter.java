/*
 * Serves pages that already sit inside the ViewPager, each found by the view id stored for its
 * position. Nothing is inflated, added or removed here.
 */
package com.model.notificationtoolbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

final class ToolbarPagerAdapter extends PagerAdapter {

    final ToolbarTabController controller;

    ToolbarPagerAdapter(ToolbarTabController controller) {
        this.controller = controller;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Нет действий
    }

    @Override
    public final int getCount() {
        return this.controller.tabIndices.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // The returned object is the page view itself, which is why isViewFromObject can compare
        // by identity.
        return this.controller.viewPager.findViewById(this.controller.tabIndices.get(i));
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
