package com.model.s.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.model.s10.launcher.R;

/**
 * The icon-scale bar of the scale dialogs. Its background shows one tick per step; the thumb is
 * kept centred on the ticks. Where the desktop grid is too tall for the larger icons, only the
 * steps up to setProgressAvailable are open: the rest of the track is greyed and the thumb stops
 * at the last open step.
 */
public class IconScaleSeekBar extends SeekBar {
    private final Paint mUnavailablePaint = new Paint();
    /** Set once a limit is given; false while the SeekBar constructor runs, before the fields are set up. */
    private boolean mLimited;
    private int mAvailable;

    public IconScaleSeekBar(Context context) {
        this(context, null);
    }

    public IconScaleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IconScaleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mUnavailablePaint.setColor(getResources().getColor(R.color.icon_scale_unavailable));
    }

    /**
     * For the percentage bar, whose ticks sit at the very ends of its background: the track is
     * inset by half the thumb on each side and the thumb offset is half its width, so at 0 and at
     * max the thumb's centre is on the first and the last tick.
     */
    public void setOffsetXY() {
        Drawable thumb = getThumb();
        int half = thumb == null ? 0 : thumb.getIntrinsicWidth() / 2;
        setPadding(half, getPaddingTop(), half, getPaddingBottom());
        setThumbOffset(half);
    }

    /** The highest progress the user may choose; the steps above it are closed. */
    public void setProgressAvailable(int progress) {
        mAvailable = Math.max(0, Math.min(progress, getMax()));
        mLimited = true;
        if (getProgress() > mAvailable) {
            setProgress(mAvailable);
        }
        invalidate();
    }

    public int getProgressAvailable() {
        return mLimited ? mAvailable : getMax();
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (mLimited && progress > mAvailable) {
            progress = mAvailable;
        }
        super.setProgress(progress);
    }

    /**
     * Touch and keys move the thumb without setProgress, so a closed step they reach is turned back
     * to the last open one here, before the listener is told of it.
     */
    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mLimited && progress > mAvailable) {
                    setProgress(mAvailable);
                } else {
                    listener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLimited && mAvailable < getMax() && getMax() > 0) {
            Drawable track = getProgressDrawable();
            Rect bounds = track == null ? new Rect(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight()) : track.getBounds();
            float left = bounds.left + bounds.width() * (float) mAvailable / getMax();
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(left, bounds.top, bounds.right, bounds.bottom, mUnavailablePaint);
            canvas.restore();
        }
    }
}
