/*
 * Text view that draws the current progress as a number followed by a percent sign on top of its
 * normal text. setProgress stores the value without clamping and invalidates, so onDraw repaints
 * the new number.
 */
package com.model.s.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClearProgressTextView extends TextView {
    private TextPaint mTextPaint;
    private int mTextSize;
    private int progress;

    public ClearProgressTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mTextPaint = new TextPaint();
        // Read once here, so a text size set after construction does not change the size of the
        // drawn percent.
        mTextSize = (int) getTextSize();
    }

    /** The progress drawn, in percent. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(Typeface.SANS_SERIF);
        int textWidth = (int) mTextPaint.measureText(progress + "%");
        // Centered horizontally, with the baseline at three quarters of the height plus half the
        // text size. For example, width 300, height 200, size 40 and a text width of 60 draw at x
        // 120, baseline 170.
        canvas.drawText(progress + "%", x - textWidth / 2, y*1.5f + mTextSize*0.5f, mTextPaint);
    }
}
