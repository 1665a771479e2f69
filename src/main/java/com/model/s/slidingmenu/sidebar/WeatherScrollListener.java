/*
 * Scroll listener that the weather sidebar registers on its own view tree observer; it keeps a
 * reference back to that sidebar.
 */
package com.model.s.slidingmenu.sidebar;

import android.view.ViewTreeObserver;

final class WeatherScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final WeatherSidebarView sidebar;

    WeatherScrollListener(WeatherSidebarView sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public final void onScrollChanged() {
    }
}
