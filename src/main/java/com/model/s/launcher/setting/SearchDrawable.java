package com.model.s.launcher.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The search bar's background in the style the user chose (SettingData.getSearchBarBg): 0 a
 * filled capsule, 1 a capsule outline, 2 a filled box with small corners, 3 and 4 the capsule and
 * the outline behind the date variants, 5 nothing. The colour is the search bar colour.
 */
public class SearchDrawable extends Drawable {

    private final int mStyle;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final RectF mRect = new RectF();

    /** logoIndex is the logo shown on the bar; the background is the same for every logo. */
    public SearchDrawable(Context context, int style, int color, int logoIndex) {
        mStyle = style;
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(color);
        boolean outline = style == 1 || style == 4;
        mPaint.setStyle(outline ? Paint.Style.STROKE : Paint.Style.FILL);
        mPaint.setStrokeWidth(outline ? 1.5f * mDensity : 0);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mStyle == 5) {
            return;
        }
        float inset = mPaint.getStrokeWidth() / 2;
        mRect.set(getBounds());
        mRect.inset(inset, inset);
        float radius = mStyle == 2 ? 4 * mDensity : mRect.height() / 2;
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
