/*
 * Draws a bar split by three width fractions, blue up to the end of the second segment and gray
 * beyond. Above the bar it draws a gradient funnel that widens from one highlighted segment on the
 * bar's top edge to the full view width. onSizeChanged sets the bar's top edge and the shaders,
 * and onDraw rebuilds the funnel paths only when the highlighted span moves.
 */
package com.model.sidebar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearColorBar extends LinearLayout {
    int lastStart, lastEnd;
    private float firstSegment;
    private float secondSegment;
    private float thirdSegment;
    private boolean reversed;
    final Rect bounds = new Rect();
    final Paint fillPaint = new Paint();
    final Path fillPath = new Path();
    final Path strokePath = new Path();
    final Paint gradientPaint = new Paint();
    final Paint strokePaint = new Paint();
    int strokeWidth;

    public LinearColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        fillPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // At 240 dpi and above the outline is 2 pixels wide, otherwise 1.
        strokeWidth = getResources().getDisplayMetrics().densityDpi >= 240 ? 2 : 1;
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int end = getWidth();
        // Each fraction becomes a pixel width. At width 200 with fractions 0.3, 0.5 and 0.2,
        // sw=60, ew=100 and ow=40, so the boundaries sc, ec and oc are 60, 160 and 200.
        int sw = (int) (end * this.firstSegment);
        int ew = (int) (end * this.secondSegment);
        int ow = (int) (end * this.thirdSegment);
        int sc = 0 + sw, ec = sc + ew, oc = ec + ow;
        // Normally the funnel highlights the second segment, 60 to 160 in the example; when
        // reversed it highlights the third, 160 to 200.
        int start = reversed ? ec : sc;
        int end2 = reversed ? oc : ec;
        // lastStart and lastEnd cache the span the paths were built for, so redraws with an
        // unchanged span reuse them; an empty span leaves both paths reset and nothing drawn.
        if (start != lastStart || end2 != lastEnd) {
            fillPath.reset();
            strokePath.reset();
            if (start < end2) {
                int t = bounds.top;
                int b = 0;
                this.fillPath.moveTo((float) start, (float) this.bounds.top);
                // The fill curves from the span's left end on the bar top out to two pixels past
                // the left edge at y 0, runs across to past the right edge, then curves back down
                // to the span's right end.
                this.fillPath.cubicTo((float) start, (float) b, -2.0f, (float) t, -2.0f, (float) b);
                this.fillPath.lineTo((float) (end + 2 - 1), (float) b);
                this.fillPath.cubicTo((float) (end + 2 - 1), (float) t, (float) end2, (float) b, (float) end2, (float) this.bounds.top);
                this.fillPath.close();
                float s = ((float) this.strokeWidth) + 0.5f;
                this.strokePath.moveTo(-2.0f + s, (float) b);
                this.strokePath.cubicTo(-2.0f + s, (float) t, ((float) start) + s, (float) b, ((float) start) + s, (float) this.bounds.top);
                this.strokePath.moveTo(((float) (end + 2 - 1)) - s, (float) b);
                this.strokePath.cubicTo(((float) (end + 2 - 1)) - s, (float) t, ((float) end2) - s, (float) b, ((float) end2) - s, (float) this.bounds.top);
            }
            this.lastStart = start;
            this.lastEnd = end2;
        }
        if (!this.strokePath.isEmpty()) {
            canvas.drawPath(this.strokePath, this.strokePaint);
            canvas.drawPath(this.fillPath, this.gradientPaint);
        }
        // Blue covers 0 to sc and then sc to ec, and end shrinks by each drawn width.
        int pos = sc;
        if (pos > 0) {
            this.bounds.left = 0;
            this.bounds.right = pos;
            fillPaint.setColor(0xff0099cc);//sky blue

            canvas.drawRect(this.bounds, fillPaint);
            end -= pos;
        } else {
            pos = 0;
        }

        if (pos < ec) {
            this.bounds.left = pos;
            this.bounds.right = ec;
            fillPaint.setColor(0xff0099cc);
            canvas.drawRect(this.bounds, fillPaint);
            end -= ec - pos;
            pos = ec;
        }

        // Whichever branches ran, end plus pos comes back to the full width, so the gray always
        // reaches the right edge: 160 to 200 in the example.
        int barEnd = end + pos;
        if (pos < barEnd) {

            this.bounds.left = pos;
            this.bounds.right = barEnd;
            fillPaint.setColor(0xff888888);//gray bar

            canvas.drawRect(this.bounds, fillPaint);

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar starts at top padding minus bottom padding, clamped at zero; padding 20 and 4
        // put its top at y 16, leaving the space above for the funnel.
        int top = getPaddingTop() - getPaddingBottom();
        if (top < 0) {
            top = 0;
        }
        this.bounds.top = top;
        this.bounds.bottom = getHeight();
        if (this.reversed) {
            // Each fill shader fades vertically from a fully transparent to an opaque copy of the
            // same color over 0 to top minus 2, so the funnel grows solid toward the bar.
            this.gradientPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) (top - 2), 0x888888, 0xff888888, Shader.TileMode.CLAMP));
        } else {
            this.gradientPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) (top - 2), 0x99CC, 0xff0099cc, Shader.TileMode.CLAMP));
        }
        this.strokePaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) (top / 2), 0xA0A0A0, 0xffa0a0a0, Shader.TileMode.CLAMP));
    }
}
