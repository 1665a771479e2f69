package com.model.s.launcher;

import android.animation.ValueAnimator;

/**
 * A value animated in (towards its "to" value) and out (back to its "from" value). Reversing
 * midway starts from the value reached and takes the time of the distance left to go, so a fade
 * that is interrupted does not jump. The tag holds what is being animated (a drag outline's
 * bitmap).
 */
public class InterruptibleInOutAnimator {
    private final long mOriginalDuration;
    private final float mOriginalFromValue;
    private final float mOriginalToValue;
    private final ValueAnimator mAnimator;
    private boolean mFirstRun = true;
    private Object mTag = null;

    public InterruptibleInOutAnimator(long duration, float fromValue, float toValue) {
        mAnimator = ValueAnimator.ofFloat(fromValue, toValue).setDuration(duration);
        mOriginalDuration = duration;
        mOriginalFromValue = fromValue;
        mOriginalToValue = toValue;
    }

    private void animate(boolean in) {
        final float toValue = in ? mOriginalToValue : mOriginalFromValue;
        final float startValue = mFirstRun ? mOriginalFromValue : (Float) mAnimator.getAnimatedValue();
        // Stopped before its values change
        mAnimator.cancel();
        // Half the way left takes half the time: 0.5 to 1 of a 900 ms fade takes 450 ms
        final float range = Math.abs(mOriginalToValue - mOriginalFromValue);
        final float left = range == 0f ? 0f : Math.abs(toValue - startValue) / range;
        mAnimator.setDuration((long) (mOriginalDuration * left));
        mAnimator.setFloatValues(startValue, toValue);
        mAnimator.start();
        mFirstRun = false;
    }

    public void animateIn() {
        animate(true);
    }

    public void animateOut() {
        animate(false);
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public ValueAnimator getAnimator() {
        return mAnimator;
    }
}
