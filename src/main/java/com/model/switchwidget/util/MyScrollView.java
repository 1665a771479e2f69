/*
 * ScrollView whose touch interception can be switched off, so children keep a gesture that the
 * scroll view would otherwise take over.
 */
package com.model.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    // while set, touch events are passed on to the children instead of being intercepted
    private boolean interceptBlocked;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Restores normal interception, so vertical drags scroll again.
     */
    public final void unblockIntercept() {
        this.interceptBlocked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning false keeps the whole gesture with the child, because the scroll view then
        // never claims it.
        if (this.interceptBlocked) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
