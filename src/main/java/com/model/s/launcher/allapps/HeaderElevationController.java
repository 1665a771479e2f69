package com.model.s.launcher.allapps;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Lifts the drawer's header (its tab bar) off the list below as the list scrolls up under it: at
 * the top of the list the header lies flat, and after the first few dp of scrolling it casts its
 * full shadow. The shadow follows the visible part of the header, inside the background padding
 * the page's nine-patch gives.
 */
public class HeaderElevationController {
    private final View mHeader;
    private final float mMaxElevation;
    /** Scroll distance over which the header rises to its full elevation. */
    private final float mScrollToElevation;
    private final Rect mBackgroundPadding = new Rect();

    public HeaderElevationController(View header) {
        mHeader = header;
        float density = header.getResources().getDisplayMetrics().density;
        mMaxElevation = 4 * density;
        mScrollToElevation = 16 * density;
        if (Build.VERSION.SDK_INT >= 21) {
            header.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRect(mBackgroundPadding.left, 0,
                            view.getWidth() - mBackgroundPadding.right, view.getHeight());
                }
            });
        }
    }

    /**
     * Takes the list's scroll offset from its top; 8 dp of scroll lifts the header half way.
     */
    public void onScrolled(int scrollY) {
        float fraction = Math.min(Math.max(scrollY, 0), mScrollToElevation) / mScrollToElevation;
        if (Build.VERSION.SDK_INT >= 21) {
            mHeader.setElevation(fraction * mMaxElevation);
        }
    }

    public void updateBackgroundPadding(Rect bgPadding) {
        mBackgroundPadding.set(bgPadding);
        if (Build.VERSION.SDK_INT >= 21) {
            mHeader.invalidateOutline();
        }
    }
}
