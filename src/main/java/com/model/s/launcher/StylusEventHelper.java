package com.model.s.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A stylus touching a view with its side button held counts as a long press: the helper
 * performs the view's long click at once, on the down event or as the button is pressed while
 * the stylus moves over the view.
 */
public class StylusEventHelper {
    private final View mView;
    private boolean mIsButtonPressed;

    public StylusEventHelper(View view) {
        mView = view;
    }

    /**
     * Returns true when the event performed the view's long click.
     */
    public boolean checkAndPerformStylusEvent(MotionEvent event) {
        if (!mView.isLongClickable()) {
            return false;
        }
        // The side button is reported as BUTTON_STYLUS_PRIMARY, by older devices as BUTTON_SECONDARY
        final boolean stylusButtonPressed = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS
                && (event.getButtonState() & (MotionEvent.BUTTON_STYLUS_PRIMARY | MotionEvent.BUTTON_SECONDARY)) != 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsButtonPressed = false;
                if (stylusButtonPressed && mView.performLongClick()) {
                    mIsButtonPressed = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final float slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                final float x = event.getX();
                final float y = event.getY();
                // Only while the stylus stays over the view, give or take the touch slop
                if (x >= -slop && y >= -slop && x < mView.getWidth() + slop && y < mView.getHeight() + slop) {
                    if (!mIsButtonPressed && stylusButtonPressed && mView.performLongClick()) {
                        mIsButtonPressed = true;
                        return true;
                    } else if (mIsButtonPressed && !stylusButtonPressed) {
                        mIsButtonPressed = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsButtonPressed = false;
                break;
        }
        return false;
    }

    /**
     * True from the stylus long press until the button is let go or the touch ends.
     */
    public boolean inStylusButtonPressed() {
        return mIsButtonPressed;
    }
}
