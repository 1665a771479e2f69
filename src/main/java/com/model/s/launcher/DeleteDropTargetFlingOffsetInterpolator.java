/*
 * Shifts an animation's progress forward by the share of its duration that had already passed
 * before it began updating, with the shift capped at 0.5. The shift is measured once, on the
 * second call, and then kept.
 */
package com.model.s.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.AnimationUtils;

final class DeleteDropTargetFlingOffsetInterpolator
    implements TimeInterpolator
{

    public final float getInterpolation(float f)
    {
        // The first call only moves mCount from -1 to 0 and returns f unchanged. Every call after
        // the second skips both branches.
        if(mCount < 0)
        {
            mCount++;
        } else
        if(mCount == 0)
        {
            // Skip ahead by the time already elapsed since the start, at most halfway
            mOffset = Math.min(0.5F, (float)(AnimationUtils.currentAnimationTimeMillis() - startTime) / (float)duration);
            mCount++;
        }
        // With duration 300 and 60 ms elapsed at the second call, mOffset is 0.2, so f 0.5 gives
        // 0.7 and f 0.9 is capped at 1.0.
        return Math.min(1.0F, mOffset + f);
    }

    private int mCount;
    private float mOffset;
    final int duration;
    final long startTime;
    final DeleteDropTarget target;

    DeleteDropTargetFlingOffsetInterpolator(DeleteDropTarget target, long l, int i)
    {
        super();
        this.target = target;
        startTime = l;
        duration = i;
        mCount = -1;
        mOffset = 0.0F;
    }
}
