/*
 * Auto-scrolls a folder's ScrollView vertically while a touch rests near its edges, driving it
 * through the AutoScrollHelper callbacks below.
 */
package com.model.s.launcher;

import android.widget.ScrollView;

import androidx.core.widget.AutoScrollHelper;

public final class FolderAutoScrollHelper extends AutoScrollHelper {
    private final ScrollView mTarget;

    public FolderAutoScrollHelper(ScrollView target) {
        super(target);
        mTarget = target;
        // Zero delay and zero ramp times make scrolling start at once at full speed, capped at
        // 1500 on each axis.
        setActivationDelay(0);
        setEdgeType(EDGE_TYPE_INSIDE_EXTEND);
        setExclusive(true);
        setMaximumVelocity(1500.0f, 1500.0f);
        setRampDownDuration(0);
        setRampUpDuration(0);
    }

    @Override
    public final boolean canTargetScrollHorizontally(int direction) {
        // Horizontal scrolling is never offered, so only the vertical edges scroll.
        return false;
    }

    @Override
    public final boolean canTargetScrollVertically(int type) {
        return mTarget.canScrollVertically(type);
    }

    @Override
    public final void scrollTargetBy(int deltaX, int deltaY) {
        mTarget.scrollBy(deltaX, deltaY);
    }
}
