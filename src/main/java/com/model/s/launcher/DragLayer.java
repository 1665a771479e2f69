// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class DragLayer extends FrameLayout {
    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public boolean customPosition;
        public int x;
        public int y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public interface TouchCompleteListener {
        void onTouchComplete();
    }

    public void addResizeFrame(View widget, CellLayout cellLayout) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void animateView(DragView view, Rect from, Rect to, float finalAlpha, float finalScaleX, float finalScaleY,
            int duration, Interpolator motionInterpolator, Interpolator alphaInterpolator, Runnable onCompleteRunnable,
            int animationEndStyle, View anchorView) {
        throw new UnsupportedOperationException("scaffold");
    }

    // Added by core-workspace: moves the drag view onto the dropped child, then shows the child and
    // runs onFinishAnimationRunnable.
    public void animateViewIntoPosition(DragView dragView, View child, int duration, Runnable onFinishAnimationRunnable,
            View anchorView) {
        throw new UnsupportedOperationException("scaffold");
    }

    public DragView getAnimatedView() {
        throw new UnsupportedOperationException("scaffold");
    }

    public Rect getInsets() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isEventOverView(View view, MotionEvent ev) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void reAddTopView() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setTouchCompleteListener(TouchCompleteListener listener) {
        throw new UnsupportedOperationException("scaffold");
    }
}
