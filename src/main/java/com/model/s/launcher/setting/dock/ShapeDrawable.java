package com.model.s.launcher.setting.dock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The dock's background (SettingData.getDockBg*): shape 0 a rectangle, 1 a box with rounded
 * corners, 2 a capsule, in the dock colour with the given alpha (0..255). On the home screen the
 * bottom strip behind the navigation bar stays clear unless the dock runs under the navigation bar
 * (navigationEnable); the settings preview (setIsSetting) always fills its bounds.
 */
public class ShapeDrawable extends Drawable {

    private final int mShape;
    private final boolean mNavigationEnable;
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mIsSetting;
    private int mNavHeight;

    public ShapeDrawable(Context context, int shape, int color, int alpha, boolean navigationEnable) {
        mShape = shape;
        mNavigationEnable = navigationEnable;
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(color);
        mPaint.setAlpha(alpha);
    }

    public void setIsSetting(boolean isSetting) {
        mIsSetting = isSetting;
        invalidateSelf();
    }

    public void setNavHeight(int navHeight) {
        mNavHeight = navHeight;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        mRect.set(getBounds());
        if (!mIsSetting && !mNavigationEnable) {
            mRect.bottom -= mNavHeight;
        }
        if (mRect.height() <= 0) {
            return;
        }
        float radius;
        if (mShape == 1) {
            radius = 16 * mDensity;
        } else if (mShape == 2) {
            radius = mRect.height() / 2;
        } else {
            radius = 0;
        }
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
