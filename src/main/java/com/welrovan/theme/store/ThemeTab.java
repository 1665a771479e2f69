/*
 * Horizontal strip of tab items with a rounded indicator bar under the selected tab that follows
 * ViewPager scrolling. Items are added with addTab, and attachPager registers the strip as a page
 * listener and turns on drawing of the bar. onMeasure fixes the bar's vertical band at the bottom
 * padding edge. updateIndicator and onPageScrolled set its left and right edges from child bounds
 * minus the text padding.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.search.view.RippleView;
import com.welrovan.theme.R;

public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {

    private int indicatorColor = 0xFF000000;
    private int selectedTextColor = 0xFF000000;
    private int unselectedTextColor = 0xFF888888;
    /**
     * The bar's thickness and corner radius are raw pixels and are not scaled for density.
     */
    private int indicatorHeight = 6;
    private int indicatorRadius = 3;
    private RectF indicatorRect;
    private Paint indicatorPaint;
    /**
     * The insets come from the text padding of the last added tab, and the same values are applied
     * to every tab.
     */
    private int indicatorInsetLeft;
    private int indicatorInsetRight;
    private int viewWidth;
    private int viewHeight;
    private int selectedPosition = 0;
    private boolean attached = false;

    private Context context;

    public ThemeTab(Context context) {
        this(context, null);
    }

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }
        // A LinearLayout skips onDraw by default, so clearing this flag lets the indicator be
        // drawn.
        setWillNotDraw(false);

        int colorPrimary = getResources().getColor(R.color.h);
        int colorSecondary = getResources().getColor(R.color.i);
        indicatorColor = colorPrimary;
        selectedTextColor = colorPrimary;
        unselectedTextColor = colorSecondary;
        indicatorRect = new RectF();
        indicatorPaint = new Paint();
        indicatorPaint.setColor(indicatorColor);
    }

    /**
     * A null child, such as a selected index that has not been added yet, leaves the bar where it
     * was.
     */
    private void updateIndicator(View selectedView) {
        if (selectedView == null) {
            return;
        }
        indicatorRect.left = selectedView.getLeft() + indicatorInsetLeft;
        indicatorRect.right = selectedView.getRight() - indicatorInsetRight;
        invalidate();
    }

    /**
     * Only recolors the tab text and does not move the indicator.
     */
    public final void setActiveTab(int selectedPosition) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            TextView curTab = (TextView)view.findViewById(R.id.aa);
            if (curTab != null) {
                curTab.setTextColor((i == selectedPosition ? selectedTextColor : unselectedTextColor));
            }
        }
    }

    public final void addTab(int position, String text, RippleView.RippleListener listener) {
        ThemeTabItem tab = new ThemeTabItem(context, position, text);
        RippleView ripple = (RippleView) tab.findViewById(R.id.am);
        TextView textView = (TextView) tab.findViewById(R.id.aa);
        indicatorInsetLeft = textView.getPaddingLeft();
        indicatorInsetRight = textView.getPaddingRight();
        ripple.setRippleListener(listener);
        addView(tab, new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Places the bar under the selected child if it exists yet, so adding the first tab
        // positions it.
        updateIndicator(getChildAt(selectedPosition));
    }

    public final void attachPager(ViewPager pager) {
        pager.addOnPageChangeListener(this);
        attached = true;
        updateIndicator(getChildAt(selectedPosition));
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until attachPager has run.
        if (attached) {
            canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if (viewWidth > 0 && viewHeight > 0) {
            // The bar sits on the bottom padding edge; for example, a height of 120 with no
            // padding gives top 114 and bottom 120.
            indicatorRect.bottom = viewHeight - getPaddingBottom();
            indicatorRect.top = indicatorRect.bottom - indicatorHeight;
        }
    }

    public final void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager's idle state, so the bar snaps to the selected tab when a swipe
        // settles.
        if(state==0) {
            updateIndicator(getChildAt(selectedPosition));
        }
    }

    /**
     * Interpolates between the current and next tab by positionOffset; for example, tab lefts of 0
     * and 200, an inset of 20 and an offset of 0.5 give left = 0 + 20 + 0.5 × 200 = 120. On the
     * last page there is no next child, so the bar does not move.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View selectedView = getChildAt(position);
        View nextView = getChildAt(position + 1);
        if (nextView != null) {
            float leftDiff = nextView.getLeft() - selectedView.getLeft();
            float rightDiff = nextView.getRight() - selectedView.getRight();

            float left = selectedView.getLeft() + indicatorInsetLeft + positionOffset * leftDiff;
            float right = selectedView.getRight() - indicatorInsetRight + positionOffset * rightDiff;
            indicatorRect.left = left;
            indicatorRect.right = right;
            invalidate();
        }
    }

    /**
     * Only records the index; the bar moves to it when scrolling goes idle.
     */
    public final void onPageSelected(int position) {
        selectedPosition = position;
    }
}
