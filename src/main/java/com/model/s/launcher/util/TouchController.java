package com.model.s.launcher.util;

import android.view.MotionEvent;

/**
 * Something that takes whole gestures over the launcher (the app library's pull, a drag): the
 * DragLayer offers it each touch before its children, and once it intercepts one it gets the
 * rest of that gesture.
 */
public interface TouchController {
    /** Returns true to take the gesture from here on. */
    boolean onInterceptTouchEvent(MotionEvent ev);

    boolean onTouchEvent(MotionEvent ev);
}
