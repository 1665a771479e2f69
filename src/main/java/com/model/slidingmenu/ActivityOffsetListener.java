/*
 * Tracks the sliding menu's scroll offset. If the menu fragment is a SidebarFragment with a custom
 * layout, it forwards the offset to that layout. If the desktop colour wallpaper is fully
 * transparent (tempAlpha 0), it fades the menu background in proportion to how far the menu is
 * open.
 */
package com.model.slidingmenu;

import android.graphics.drawable.Drawable;

import com.model.s.slidingmenu.lib.SlidingMenu;

final class ActivityOffsetListener
        implements SlidingMenu.OnScrolledListener {

    final BaseActivity activity;

    ActivityOffsetListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onScrolled(float f) {
        if (activity.mFrag != null && activity.mFrag instanceof SidebarFragment) {
            try {
                SidebarFragment baseFrag = (SidebarFragment) activity.mFrag;
                if (baseFrag.containerView != null) {
                    if (baseFrag.sidebarStyle == 1
                            || baseFrag.sidebarStyle == 3) {
                        float alpha = Math.abs(f) / baseFrag.containerView.getContainerView().getWidth();
                    }
                }

                if (baseFrag.layoutCustom != null) {
                    baseFrag.layoutCustom.onMenuScrolled(f);
                }
            } catch (Exception e) {
            }
        }

        if (activity.tempAlpha == 0) {
            final SlidingMenu sm = activity.getSlidingMenu();
            // Uses the absolute offset, so either direction works. With a width of 1080 and an
            // offset of -540, 540*255/1080 = 127.5, which truncates to 127. A fully open menu
            // gives 255.
            activity.mBackgroundAlpha = (int) (Math.abs(f) * 255 / sm.getWidth());
            Drawable background = sm.getBackground();
            if (background != null) {
                background.setAlpha(activity.mBackgroundAlpha);
            }
        }
    }
}
