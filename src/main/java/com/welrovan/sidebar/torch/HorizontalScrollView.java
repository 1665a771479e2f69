/*
 * Draws a horizontally scrolling ruler of tick bitmaps, one every itemWidth pixels, and turns the
 * scroll offset into an integer value between minValue and maxValue. Touch moves feed a Scroller,
 * and computeScroll applies its position. Each onDraw recomputes currentIndex from the scroller's
 * final x and reports the matching value to the listener. On release the position snaps to a whole
 * tick, and scrollToIndex moves it to a given value from code. The indices depend on viewWidth,
 * which is set only in onMeasure.
 */
package com.welrovan.sidebar.torch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.welrovan.sidebar.R;

/**
 * Controller: You need to register as a listener, and use scrollToIndex to scroll to the designated position
 * */
public class HorizontalScrollView extends View {
    public static final int[] attrs = {R.attr.b, R.attr.c, R.attr.d};
    int currentIndex;
    private int lastIndex;
    int maxIndex;
    int viewWidth;
    private OnIndexChangedListener listener;
    private Scroller scroller;
    private int lastX;

    private int totalWidth;

    private int minValue, maxValue;
    private int viewHeight;
    private int itemWidth;

    public HorizontalScrollView(Context context) {
        super(context);
        readAttributes(null);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void updateWidth() {
        // Width is one item per value plus twice the number of items that fit in the view; with
        // the defaults, a 400 px view gives 20*200 + 400/20*2 = 4040. At construction viewWidth is
        // still 0, so the second term is 0.
        totalWidth = itemWidth * (maxValue - minValue) + viewWidth / itemWidth * 2;
        setLayoutParams(new ViewGroup.MarginLayoutParams(totalWidth, viewHeight));
    }

    private void drawTicks(Canvas canvas) {
        // Ticks run from the far negative end to the items that fit in the view, because higher
        // values sit at more negative scroll x.
        for (int i = -(viewWidth / itemWidth + (maxValue - minValue)); i <= viewWidth / itemWidth; i++) {
            BitmapDrawable bitmap = (BitmapDrawable) getResources().getDrawable(R.drawable.B);
            if (bitmap.getBitmap() != null) {
                canvas.drawBitmap(bitmap.getBitmap(), itemWidth * i, getResources().getDimensionPixelOffset(R.dimen.f), null);
            }
        }
    }

    /**
     * Load controller properties and initialize scroller
     *
     * @param attrs constructor properties
     */
    private void readAttributes(AttributeSet attrs) {
        // Unset attributes fall back to maxValue 200, minValue 0 and itemWidth 20 px.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.A);
        maxValue = a.getInteger(R.styleable.B, 200);
        minValue = a.getInteger(R.styleable.C, 0);
        itemWidth = a.getDimensionPixelOffset(R.styleable.D, 20);
        a.recycle();
        // Touch handling and scrollToIndex both read the scroller's final position, so it must
        // exist before either runs.
        scroller = new Scroller(getContext());
        updateWidth();
    }

    /**
     * Scroll to specified location
     *
     * @param index The desired value (i.e. this is a number, not a pixel location)
     */
    public final void scrollToIndex(int index) {
        if (index < minValue || index > maxValue) return;
        // The distance is (current value − target) ticks in pixels; e.g. going from 0 to 3 at 20
        // px gives −60, moving further left.
        int positionDiff = (maxValue - (currentIndex - viewWidth / itemWidth) - index) * itemWidth;
        // Starting from getFinalX rather than the current x chains onto any scroll still running.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), positionDiff, 0);
        postInvalidate();
    }

    public final void setListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset is true while the animation runs; invalidate keeps frames coming
        // until it ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(0xffff0000);
        paint.setAntiAlias(true);
        paint.setDither(true);
        drawTicks(canvas);
        // Together with the next step this gives value = −round(finalX / itemWidth); e.g. finalX
        // −100 at 20 px gives currentIndex maxIndex − 5 and value 5.
        currentIndex = (int) Math.rint((double) scroller.getFinalX() / itemWidth) + maxIndex;
        int value = maxValue - (currentIndex - viewWidth / itemWidth);
        // Reported on every draw while in range; FrequencyChangeListener ignores a value equal to
        // the stored one.
        if (listener != null && value >= minValue && value <= maxValue)
            listener.onIndexChanged(value);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // Both start at the index where the value is 0; lastIndex then holds the index from the
        // previous move so the drag direction can be found.
        lastIndex = maxValue + viewWidth / itemWidth;
        maxIndex = maxValue + viewWidth / itemWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller != null) {
                    // Stops a scroll in progress so the drag starts where the ruler is.
                    if (!scroller.isFinished())
                        scroller.abortAnimation();
                }
                lastX = eventX;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moved left, which lowers the value.
                int scrollX = lastX - eventX;
                // At the maximum value, a drag that would raise it further is passed to View
                // instead of scrolling. At value 0, a drag that would lower it further is passed
                // on the same way.
                if (currentIndex - lastIndex < 0 ) {
                    if (currentIndex <= viewWidth / itemWidth && scrollX <= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if (currentIndex - lastIndex > 0) {
                    if (currentIndex >= viewWidth / itemWidth + maxValue && scrollX >= 0) {
                        return super.onTouchEvent(event);
                    }
                }
                // Each move adds the finger's delta to the final position, so the ruler follows
                // the finger.
                scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), scrollX, 0);
                lastX = eventX;
                postInvalidate();
                lastIndex = currentIndex;
                break;
            case MotionEvent.ACTION_UP:
                // Clamps to the indices of maxValue and of 0, then snaps finalX to that whole
                // tick; e.g. currentIndex maxIndex − 5 gives finalX −5 * itemWidth.
                if (currentIndex < viewWidth / itemWidth)
                    currentIndex = viewWidth / itemWidth;
                if (currentIndex > viewWidth / itemWidth + maxValue) {
                    currentIndex = viewWidth / itemWidth + maxValue;
                }
                int positionDiff = (currentIndex - maxIndex) * itemWidth;
                scroller.setFinalX(positionDiff);
                postInvalidate();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Receives the selected value, not a pixel position or tick index.
     */
    public interface OnIndexChangedListener {
        void onIndexChanged(int newIndex);
    }
}
