/*
 * Exposes two static flags, stealth mode and tactile feedback, through static getters; both stay
 * false until assigned.
 */
package com.model.s.launcher.locker;

public final class LockPatternUtils {

    private static boolean mInStealthMode;
    private static boolean mTactileFeedback;

    public static boolean isInStealthMode(){
        return mInStealthMode;
    }

    public static boolean isTactileFeedbackEnabled(){
        return mTactileFeedback;
    }

}
