package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The -1 screen of the iOS model, which SidebarFragment shows in the sliding menu. Its cards
 * (com.model.s.slidingmenu.sidebar: weather, suggestions, theme and wallpaper strips, tips) and what the
 * menu's moves do to them come in with the rest of issue 25: they need the Launcher, the weather and the
 * theme store. Until then it is only the frame they go in, and the menu's moves reach nothing.
 */
public class SidebarLayoutCustom extends FrameLayout {
    public SidebarLayoutCustom(Context context) {
        super(context);
    }

    /** The content moved to contentScrollX (0 closed, minus the menu's width open). */
    public void onMenuScrolled(float contentScrollX) {
    }

    /** The menu came to rest open. */
    public void onMenuOpened() {
    }
}
