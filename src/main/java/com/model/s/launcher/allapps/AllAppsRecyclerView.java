package com.model.s.launcher.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.BaseRecyclerViewFastScrollBar;

/**
 * The list of the N-style drawer: a grid of apps that scrolls down, with a fast scroller on its
 * right edge. When the colour bar picks another colour, the new list is revealed in a circle that
 * grows from the picked colour's button.
 */
public class AllAppsRecyclerView extends RecyclerView {
    private static final int REVEAL_DURATION = 350;

    /** Space at the bottom the fast scroller keeps clear (navigation bar and colour bar). */
    public int ScrollBarPadding;
    private final BaseRecyclerViewFastScrollBar mScrollbar;
    private int mRevealCenterX;
    /** The radius of the circle the list shows in while it is revealed, or -1. */
    private float mRevealRadius = -1;
    private ValueAnimator mRevealAnimator;
    private final Path mRevealPath = new Path();

    public AllAppsRecyclerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollbar = new BaseRecyclerViewFastScrollBar(this, getResources());
        setVerticalScrollBarEnabled(false);
        setWillNotDraw(false);
    }

    public BaseRecyclerViewFastScrollBar getmScrollbar() {
        return mScrollbar;
    }

    /** The x of the colour button the next reveal grows from. */
    public void setCenterLocation(int x) {
        mRevealCenterX = x;
    }

    /**
     * Reveals the list in a circle growing from the colour bar at the bottom until it covers the
     * whole list.
     */
    public void changingRadius() {
        if (mRevealAnimator != null) {
            mRevealAnimator.cancel();
        }
        float maxRadius = (float) Math.hypot(Math.max(mRevealCenterX, getWidth() - mRevealCenterX), getHeight());
        mRevealRadius = 0;
        mRevealAnimator = ValueAnimator.ofFloat(0, maxRadius);
        mRevealAnimator.setDuration(REVEAL_DURATION);
        mRevealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRevealRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mRevealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRevealRadius = -1;
                mRevealAnimator = null;
                invalidate();
            }
        });
        mRevealAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return mScrollbar.handleTouchEvent(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mScrollbar.isDragging()) {
            mScrollbar.handleTouchEvent(e);
            return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mRevealRadius >= 0) {
            int saveCount = canvas.save();
            mRevealPath.reset();
            mRevealPath.addCircle(mRevealCenterX, getHeight(), mRevealRadius, Path.Direction.CW);
            canvas.clipPath(mRevealPath);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            super.dispatchDraw(canvas);
        }
        mScrollbar.draw(canvas);
    }
}
