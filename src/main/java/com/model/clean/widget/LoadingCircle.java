/*
 * Draws a circular memory gauge with three layers: a track, which is a themed icon bitmap or a
 * filled circle; a colored arc whose sweep in degrees is the progress; and the progress as a whole
 * percent in the center. Sizes are set in initPaint and geometry in onSizeChanged, so onDraw
 * relies on both. A single ValueAnimator drives the spins: startSpin animates up to a target
 * angle, and resetSpin animates from the current progress down to zero. setProgress sets the drawn
 * angle and redraws.
 */
package com.model.clean.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

public class LoadingCircle extends View {
    private Paint paint;
    /**
     * Angles are in degrees; progress is drawn clockwise from the top, and targetAngle is the end
     * value used by startSpin.
     */
    private float startAngle = 0, targetAngle = 0, progress = 0;
    ValueAnimator sweepAnimator;
    private float strokeWidth = 10, textWidth = 0, textSize = 20, borderWidth = 3;
    private float centerX, centerY, radius;
    private float outerRadius = 0, innerRadius = 0;
    private RectF arcBounds;
    private boolean isIosTheme;
    private Context context;
    private int trackColor = 0x99FFFFFF;

    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public LoadingCircle(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public LoadingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        isIosTheme = TextUtils.equals("launcher_model_ios", SettingData.getLauncherModel(context));

        strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth);
        
        // The dimension is scaled by 1.5; for example, 8 px becomes 12 px.
        strokeWidth = strokeWidth / 2 * 3;

        borderWidth = 0;
        textSize = getResources().getDimension(R.dimen.clear_textSize) * SettingData.getDesktopIconScale(context);

        // A grid with 8 or more rows or columns switches to the small text size, and the icon
        // scale no longer applies.
        if (SettingData.getDesktopGridRow(getContext()) >= 8 || SettingData.getDesktopGridColumn(getContext()) >= 8) {
            textSize = getResources().getDimension(R.dimen.clear_textSize_small);
        }

        paint.setTextSize(textSize);
        // The paint keeps the full size; the halved value is only the vertical offset onDraw adds
        // to drop the baseline by half the text height.
        textSize /= 2;
        // The initial 0 to 270 range is replaced by startSpin, resetSpin or setTargetAngle before
        // each run.
        sweepAnimator = ValueAnimator.ofFloat(0, 270f);
        sweepAnimator.addUpdateListener(new LoadingCircleUpdateListener(this));
        sweepAnimator.setInterpolator(new LinearInterpolator());

        // In other cases icon stays null, so onDraw draws a plain circle instead.
        if (Utilities.IS_CREATIVE_LAUNCHER) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.base_icon);
            icon = Utilities.createIconBitmap(new BitmapDrawable(icon), getContext());
        } else if (Utilities.IS_S10_LAUNCHER) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.base_icon);
            trackColor = 0xfffafafa;
        } else if (isIosTheme) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.ios_base_icon);
        }
    }

    public final void clearIcon() {
        icon = null;
    }

    private Bitmap icon;

    public final void setTargetAngle(float angle) {
        this.targetAngle = angle;
        sweepAnimator.setFloatValues(1, this.targetAngle);
        // Removes every AnimatorListener, including those added through addAnimatorListener;
        // update listeners are kept, because removeAllListeners does not touch them.
        sweepAnimator.removeAllListeners();
    }

    public final void addAnimatorListener(Animator.AnimatorListener listener) {
        sweepAnimator.addListener(listener);
    }

    /**
     * A target of zero or less falls back to 180 degrees. Listeners passed in build up across
     * calls, because nothing here removes them.
     */
    public final void startSpin(AnimatorListenerAdapter listener) {
        if (targetAngle <= 0) {
            targetAngle = 180;
        }

        sweepAnimator.cancel();
        sweepAnimator.setFloatValues(1, targetAngle);

        // The angle is cast to long before multiplying, which drops fractions: 270 gives 750 ms,
        // 180 gives 500 ms, and 90.9 gives 250 ms.
        long duration = (long) targetAngle * 1000 / 360;

        sweepAnimator.setDuration(duration);
        sweepAnimator.addListener(listener);
        sweepAnimator.start();
    }

    public final void resetSpin() {
        // The spin runs from the current progress down to zero over 500 ms; startAngle records
        // where it began.
        startAngle = progress;
        sweepAnimator.cancel();
        sweepAnimator.setFloatValues(startAngle, 0);
        sweepAnimator.setDuration(500);
        sweepAnimator.start();
    }

    public final void setProgress(float p) {
        progress = p;
        invalidate();
    }

    public final void setLightTrack() {
        trackColor = 0xFFF6F6F6;
    }

    Rect clipRect = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The bitmap is used only under one of the three theme flags, and it is stretched to the
        // canvas clip bounds.
        if (icon != null && (Utilities.IS_S10_LAUNCHER || Utilities.IS_CREATIVE_LAUNCHER || isIosTheme)) {
            canvas.getClipBounds(clipRect);
            canvas.drawBitmap(icon, null, clipRect, paint);
        } else {
            canvas.drawCircle(centerX, centerY, outerRadius, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The arc takes one color at 280 degrees or more, a second at 180 or more, and a third
        // below 180.
        paint.setColor(progress >= 280 ? 0xFFFF7366 : progress >= 180 ? 0xFFFFA800 : 0xFF31BF00);
        canvas.drawArc(arcBounds, -90, this.progress, false, paint);

        paint.setStrokeWidth(0);
        // The value is cast to int before scaling: 216 gives 2160 / 36 = 60%, and 359.9 gives 99%.
        String charSequence = Integer.toString(((int) progress) * 10 / 36) + "%";
        textWidth = paint.measureText(charSequence) / 2;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawText(charSequence, centerX - textWidth, centerY + textSize - context.getResources().getDimensionPixelOffset(R.dimen.widget_row_divider) / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer halves minus the left padding only; for example, 120 by 120 with 10 px padding
        // gives a radius of 50.
        radius = Math.min(w / 2, h / 2) - getPaddingLeft();
        outerRadius = radius;
        innerRadius = outerRadius - borderWidth - strokeWidth;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // Inset by half the stroke so the stroke stays inside the view; with w = 120, 10 px
        // padding and a 12 px stroke, the box runs from 16 to 104.
        arcBounds = new RectF(getPaddingLeft() + borderWidth / 2 + strokeWidth / 2, getPaddingTop() + borderWidth / 2 + strokeWidth / 2, w - getPaddingRight() - borderWidth / 2 - strokeWidth / 2, h - getPaddingBottom() - borderWidth / 2 - strokeWidth / 2);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
