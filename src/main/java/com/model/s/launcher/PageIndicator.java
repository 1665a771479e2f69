package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.model.s.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * A row of markers, one per page of a paged view; the marker of the page the view shows or moves
 * to is active. On the workspace's indicator (the default type) a tap on a marker, or between
 * markers, goes to that page; an indicator of {@link #TYPE_NORMAL} (drawer, edit panel, app picker)
 * only shows the page.
 */
public class PageIndicator extends LinearLayout {
    /** Markers show the page and do nothing when tapped. */
    public static final int TYPE_NORMAL = 1;
    private static final int TYPE_WORKSPACE = 0;

    /** Alpha of inactive markers whose resources ask for it (same drawable in both states). */
    private static final float INACTIVE_MARKER_ALPHA = 0.4f;
    private static final int MARKER_ANIMATION_DURATION = 175;
    private static final int SHOW_ANIMATION_DURATION = 150;
    private static final float MARKER_SPACING_DP = 3.0f;

    /** The paged view this indicator follows; its pages are the markers' targets. */
    public PagedView mWorkspace;
    /** One view per page, in page order. */
    public ArrayList<View> mMarkers = new ArrayList<View>();
    /** How many equal slots the indicator's width is split into for a tap (the marker count). */
    public float internalCount;

    private int mIndicatorType = TYPE_WORKSPACE;
    private int mActiveMarkerIndex = -1;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        bindIndicator();
    }

    /** The drawables of one page's marker, active and inactive, by day and by night. */
    public static class PageMarkerResources {
        int activeId;
        int inactiveId;
        int activeNightId;
        int inactiveNightId;
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        boolean inactiveAlpha;

        public PageMarkerResources(int activeId, int inactiveId, int activeNightId, int inactiveNightId) {
            this.activeId = activeId;
            this.inactiveId = inactiveId;
            this.activeNightId = activeNightId;
            this.inactiveNightId = inactiveNightId;
        }

        /** Inactive markers are drawn translucent, for markers whose two drawables are the same. */
        public void setAlpha() {
            inactiveAlpha = true;
        }

        public void setScale(float x, float y) {
            scaleX = x;
            scaleY = y;
        }
    }

    /** Chooses what a tap on the indicator does: TYPE_NORMAL for nothing. */
    public void setmIndicatorType(int type) {
        mIndicatorType = type;
        for (View marker : mMarkers) {
            bindMarker(marker);
        }
        bindIndicator();
    }

    private void bindIndicator() {
        // The indicator takes the whole tap, so that the touch listener sees it end.
        setOnClickListener(new PageIndicatorClickListener(this));
        setOnTouchListener(mIndicatorType == TYPE_NORMAL ? null : new PageIndicatorTouchListener(this));
    }

    private void bindMarker(View marker) {
        if (mIndicatorType == TYPE_NORMAL || mWorkspace == null) {
            marker.setOnClickListener(new PageIndicatorMarkerClickListener(this));
        } else {
            marker.setOnClickListener(new PageIndicatorMarkerPositionClickListener(this));
        }
    }

    /** Adds the marker of page {@code index}; it fades in when {@code allowAnimations}. */
    void addMarker(int index, PageMarkerResources resources, boolean allowAnimations) {
        index = Math.max(0, Math.min(index, mMarkers.size()));
        ImageView marker = new ImageView(getContext());
        marker.setTag(resources);
        int spacing = Utilities.pxFromDp(MARKER_SPACING_DP, getResources().getDisplayMetrics());
        marker.setPadding(spacing, 0, spacing, 0);
        if (mActiveMarkerIndex >= index) {
            mActiveMarkerIndex++;
        }
        mMarkers.add(index, marker);
        internalCount = mMarkers.size();
        addView(marker, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bindMarker(marker);
        applyMarkerState(index);
        if (allowAnimations) {
            float alpha = marker.getAlpha();
            marker.setAlpha(0.0f);
            marker.animate().alpha(alpha).setDuration(MARKER_ANIMATION_DURATION).start();
        }
    }

    /** Removes the marker of page {@code index} (the last one when there is no such page). */
    void removeMarker(int index) {
        if (mMarkers.isEmpty()) {
            return;
        }
        index = Math.max(0, Math.min(index, mMarkers.size() - 1));
        View marker = mMarkers.remove(index);
        internalCount = mMarkers.size();
        if (mActiveMarkerIndex == index) {
            mActiveMarkerIndex = -1;
        } else if (mActiveMarkerIndex > index) {
            mActiveMarkerIndex--;
        }
        marker.animate().cancel();
        removeView(marker);
    }

    void removeAllMarkers() {
        for (View marker : mMarkers) {
            marker.animate().cancel();
        }
        mMarkers.clear();
        internalCount = 0;
        mActiveMarkerIndex = -1;
        removeAllViews();
    }

    /** Makes the marker of page {@code index} the active one, in place of {@code previous}'s. */
    public void setActiveMarker(int index, int previous) {
        int oldActive = mActiveMarkerIndex;
        mActiveMarkerIndex = index;
        applyMarkerState(previous);
        applyMarkerState(oldActive);
        applyMarkerState(index);
    }

    /** Gives every marker its resting alpha again: full when active, as its resources ask if not. */
    public void setballAlpha() {
        for (int i = 0; i < mMarkers.size(); i++) {
            View marker = mMarkers.get(i);
            marker.animate().cancel();
            marker.setAlpha(restingAlpha(i));
        }
    }

    /** Fades the indicator in or out; it ends visible or INVISIBLE. */
    public void animateVisibility(boolean show) {
        animate().cancel();
        animate().alpha(show ? 1.0f : 0.0f).setDuration(SHOW_ANIMATION_DURATION)
                .setListener(new PageIndicatorShowHideAnimatorListener(this, show)).start();
    }

    private float restingAlpha(int index) {
        PageMarkerResources resources = (PageMarkerResources) mMarkers.get(index).getTag();
        return index != mActiveMarkerIndex && resources.inactiveAlpha ? INACTIVE_MARKER_ALPHA : 1.0f;
    }

    private void applyMarkerState(int index) {
        if (index < 0 || index >= mMarkers.size()) {
            return;
        }
        ImageView marker = (ImageView) mMarkers.get(index);
        PageMarkerResources resources = (PageMarkerResources) marker.getTag();
        boolean active = index == mActiveMarkerIndex;
        boolean night = SettingData.getNightModeEnable(getContext());
        if (active) {
            marker.setImageResource(night ? resources.activeNightId : resources.activeId);
        } else {
            marker.setImageResource(night ? resources.inactiveNightId : resources.inactiveId);
        }
        marker.setScaleX(resources.scaleX);
        marker.setScaleY(resources.scaleY);
        marker.animate().cancel();
        marker.setAlpha(restingAlpha(index));
    }
}
