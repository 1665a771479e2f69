/*
 * Displays a BlurDrawable as its background, clipped to a rounded rectangle. Inside a Launcher it
 * builds a search-type drawable at construction. Otherwise createBlurDrawable later supplies a
 * widget-type one. Its screen position is fed to the drawable from a scroll listener and from
 * overridden translation setters, so the drawable can line up the wallpaper slice. Attach and
 * detach register and unregister the drawable with its provider, and layout rebuilds the clip
 * path.
 */
package com.model.s.launcher.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.Utilities;
import com.model.s10.launcher.R;

public class BlurView extends View {
    /**
     * Null outside a Launcher context until createBlurDrawable is called.
     */
    BlurDrawable mBlurDrawable;
    private final Rect mRect = new Rect();
    int[] location = new int[2];
    /**
     * Starts at -1, so the first screen x is always pushed, even 0.
     */
    private int translationX = -1;
    /**
     * Written by both the scroll listener and setTranslationY, so each skips updates the other has
     * already sent.
     */
    float translationY = -1;
    private Path mPath;
    private RectF mRectF;
    private int mCircleRadius;
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPath = new Path();
        mRectF = new RectF();

        mCircleRadius = getResources().getDimensionPixelSize(R.dimen.card_round_corner);
        if (context instanceof Launcher) {
            // Type 4 selects the search-type colors and preference in BlurDrawable.
            mBlurDrawable = ((Launcher) (context)).mBlurWallpaperProvider.createDrawable(mCircleRadius, 4);
        }

        setBackgroundDrawable(mBlurDrawable);
        mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mBlurDrawable != null) {
                    getLocationOnScreen(location);
                    // A negative y is wrapped by the screen height. For example, -200 on a
                    // 2000-pixel-tall screen gives 1800.
                    if (location[1] < 0)
                        location[1] += getResources().getDisplayMetrics().heightPixels;
                    if (location[1] != translationY) {
                        translationY = location[1];
                        mBlurDrawable.setPositionY(translationY);
                    }
                }
            }
        };
    }

    public final void createBlurDrawable(BlurWallpaperProvider wallpaperManager, int radius) {
        // Acts only when no drawable exists yet, and creates a widget-type (3) drawable with the
        // given radius.
        if (mBlurDrawable == null) {
            this.mCircleRadius = radius;
            this.mBlurDrawable = wallpaperManager.createDrawable(mCircleRadius, 3);
            setBackgroundDrawable(mBlurDrawable);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (Utilities.ATLEAST_KITKAT) {
            // The path is built only on a changed layout with a drawable present. Until then it is
            // empty, and this clip hides all drawing.
            canvas.clipPath(mPath);
        }
        super.draw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener must be removed on detach, which the matching override does.
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        if (mBlurDrawable != null)
            mBlurDrawable.register();
    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
        if (mBlurDrawable != null)
            mBlurDrawable.unregister();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clip bounds and path are rebuilt only when the layout size or position changed.
        if (changed) {
            try {
                if (mBlurDrawable != null) {
                    int width = getWidth();
                    int height = getHeight();
                    if (Utilities.ATLEAST_KITKAT) {
                        mRect.set(0, 0, width, height);
                        setClipBounds(mRect);
                    }
                    mRectF.set(0, 0, width, height);
                    // The path is rebuilt from a single round rect on every layout change.
                    mPath.reset();
                    mPath.addRoundRect(mRectF, mCircleRadius, mCircleRadius, Path.Direction.CW);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void setTranslationX(float translationX) {
        // Ignores the argument and does not call super. It reads the current screen x and passes
        // it on only when it differs from the last value sent.
        if (mBlurDrawable != null) {
            getLocationOnScreen(location);
            if (location[0] != this.translationX) {
                this.translationX = location[0];
                mBlurDrawable.setPositionX(this.translationX);
            }
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        // Does not call super. The argument itself, not a screen position, is sent to the drawable
        // when it changes.
        if (mBlurDrawable != null && translationY != this.translationY) {
            this.translationY = translationY;
            mBlurDrawable.setPositionY(this.translationY);
        }
    }
}
