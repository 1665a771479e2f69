package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A paged view whose flings run a little past the page and settle back on it (the farther the
 * fling, the smaller the overshoot); other snaps stop at the page.
 */
public abstract class SmoothPagedView extends PagedView {
    /** Each page crossed adds this much (ms) to the snap. */
    private static final int SNAP_DURATION_PER_PAGE = 100;
    /** Snaps of flings faster than this (px/s) are shortened, slower ones lengthened. */
    private static final float BASELINE_FLING_VELOCITY = 2500.0f;
    private static final float FLING_VELOCITY_INFLUENCE = 0.4f;

    private OvershootInterpolator mScrollInterpolator;

    public SmoothPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Runs past 1 and comes back to it; the tension sets how far past. */
    public static class OvershootInterpolator implements Interpolator {
        private static final float DEFAULT_TENSION = 1.3f;
        private float mTension;

        public OvershootInterpolator() {
            mTension = DEFAULT_TENSION;
        }

        /** Less overshoot for a snap across more pages. */
        public void setDistance(int distance) {
            mTension = distance > 0 ? DEFAULT_TENSION / distance : DEFAULT_TENSION;
        }

        /** No overshoot: the snap stops at the page. */
        public void disableSettle() {
            mTension = 0.0f;
        }

        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * ((mTension + 1) * t + mTension) + 1.0f;
        }
    }

    @Override
    protected void init() {
        super.init();
        mScrollInterpolator = new OvershootInterpolator();
        mScroller = new Scroller(getContext(), mScrollInterpolator);
    }

    @Override
    public void snapToPage(int whichPage, int duration) {
        mScrollInterpolator.disableSettle();
        super.snapToPage(whichPage, duration);
    }

    @Override
    protected void snapToDestination() {
        snapToPageWithOvershoot(getPageNearestToCenterOfScreen(), 0, false);
    }

    @Override
    protected void snapToPageWithVelocity(int whichPage, int velocity) {
        snapToPageWithOvershoot(whichPage, velocity, true);
    }

    private void snapToPageWithOvershoot(int whichPage, int velocity, boolean settle) {
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        int screenDelta = Math.max(1, Math.abs(whichPage - mCurrentPage));
        int delta = getScrollForPage(whichPage) - getUnboundedScroll();
        int duration = (screenDelta + 1) * SNAP_DURATION_PER_PAGE;
        if (settle) {
            mScrollInterpolator.setDistance(screenDelta);
        } else {
            mScrollInterpolator.disableSettle();
        }
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration += (int) ((duration / (velocity / BASELINE_FLING_VELOCITY)) * FLING_VELOCITY_INFLUENCE);
        } else {
            duration += SNAP_DURATION_PER_PAGE;
        }
        snapToPage(whichPage, delta, duration);
    }
}
