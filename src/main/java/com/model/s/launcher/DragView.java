package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.View;

import com.model.s10.launcher.R;

/**
 * The picture of a dragged item that follows the finger over the drag layer. It sits at the drag
 * layer's top left and is moved by its translation; picked up, it grows a little.
 */
public class DragView extends View {
    private static final int PICK_UP_DURATION = 150;

    private final Bitmap mBitmap;
    private final Paint mPaint;
    /** The finger's point within the bitmap. */
    private final int mRegistrationX;
    private final int mRegistrationY;
    private final DragLayer mDragLayer;

    private Point mDragVisualizeOffset = null;
    private Rect mDragRegion = null;
    private float mInitialScale = 1f;
    private final ValueAnimator mAnim;

    /**
     * The part (left, top, width, height) of bitmap is shown at initialScale, then grows by the
     * lift; (registrationX, registrationY) is the point of it under the finger.
     */
    public DragView(DragLayer dragLayer, Bitmap bitmap, int registrationX, int registrationY, int left, int top,
            int width, int height, final float initialScale) {
        super(dragLayer.getContext());
        mDragLayer = dragLayer;
        mInitialScale = initialScale;

        final float lift = getResources().getDimensionPixelSize(R.dimen.drag_view_lift);
        final float scale = (width + lift) / width;

        // Shown at its first scale until the pick-up animation runs
        setScaleX(initialScale);
        setScaleY(initialScale);

        mAnim = ValueAnimator.ofFloat(0f, 1f);
        mAnim.setDuration(PICK_UP_DURATION);
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float value = (Float) animation.getAnimatedValue();
                setScaleX(initialScale + value * (scale - initialScale));
                setScaleY(initialScale + value * (scale - initialScale));
                if (getParent() == null) {
                    animation.cancel();
                }
            }
        });

        mBitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
        setDragRegion(new Rect(0, 0, width, height));

        mRegistrationX = registrationX;
        mRegistrationY = registrationY;

        mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    /** The scale the view was shown at (or last settled at, see updateInitialScaleToCurrentScale). */
    public float getInitialScale() {
        return mInitialScale;
    }

    /** Takes the scale the view has now as its initial one (before an animation that shrinks it). */
    public void updateInitialScaleToCurrentScale() {
        mInitialScale = getScaleX();
    }

    public void setDragVisualizeOffset(Point p) {
        mDragVisualizeOffset = p;
    }

    /** How far the place the item would land is drawn from where the drag view is. */
    public Point getDragVisualizeOffset() {
        return mDragVisualizeOffset;
    }

    public void setDragRegion(Rect r) {
        mDragRegion = r;
    }

    /** The part of the bitmap that is the item itself. */
    public Rect getDragRegion() {
        return mDragRegion;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0.0f, 0.0f, mPaint);
    }

    /** Tints the item (over a drop target that colours it), or clears the tint with 0. */
    public void setColor(int color) {
        mPaint.setColorFilter(color != 0 ? new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) : null);
        invalidate();
    }

    /** Adds the view to the drag layer under the touch point and starts the pick-up animation. */
    public void show(int touchX, int touchY) {
        mDragLayer.addView(this);

        final DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = mBitmap.getWidth();
        lp.height = mBitmap.getHeight();
        lp.customPosition = true;
        setLayoutParams(lp);
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
        post(new Runnable() {
            @Override
            public void run() {
                mAnim.start();
            }
        });
    }

    /** Stops the pick-up animation (before another animation takes the view). */
    public void cancelAnimation() {
        if (mAnim.isRunning()) {
            mAnim.cancel();
        }
    }

    /** Moves the view so the registration point is under the touch point. */
    void move(int touchX, int touchY) {
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
    }

    public void remove() {
        if (getParent() != null) {
            mDragLayer.removeView(this);
        }
    }
}
