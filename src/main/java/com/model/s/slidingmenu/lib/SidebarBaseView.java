package com.model.s.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Base of the -1 screen's cards (com.model.s.slidingmenu.sidebar): a vertical box the card inflates
 * its layout into, which knows the card's dark mode and folds a part of the card open or shut.
 */
public class SidebarBaseView extends LinearLayout {
    /** The folding takes as long as the cards' more-arrow turn. */
    private static final int EXPAND_DURATION = 268;

    protected boolean darkMode;

    public SidebarBaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setDarkMode(boolean dark) {
        darkMode = dark;
    }

    /** The launcher's night mode changed: the card follows it. */
    public void onNightModeChanged(boolean nightMode) {
        setDarkMode(nightMode);
    }

    /** Folds the view open (from height 0 to its full height) or shut (to height 0, then gone). */
    public void animateExpand(LinearLayout view, boolean expand) {
        expandView(view, expand);
    }

    /** Folds the list open or shut, as animateExpand does. */
    public void expandView(View view, final boolean expand) {
        final View target = view;
        final ViewGroup.LayoutParams lp = target.getLayoutParams();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int full = target.getMeasuredHeight();
        int from = expand ? 0 : (target.getHeight() > 0 ? target.getHeight() : full);
        int to = expand ? full : 0;
        if (expand) {
            lp.height = 0;
            target.setLayoutParams(lp);
            target.setVisibility(VISIBLE);
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(EXPAND_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (Integer) animation.getAnimatedValue();
                target.setLayoutParams(lp);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                target.setLayoutParams(lp);
                target.setVisibility(expand ? VISIBLE : GONE);
            }
        });
        animator.start();
    }
}
