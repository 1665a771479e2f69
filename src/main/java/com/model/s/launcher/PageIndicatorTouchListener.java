package com.model.s.launcher;

import android.view.MotionEvent;
import android.view.View;

import com.model.s.analytics.StatReporter;

/**
 * Same x-to-page mapping as the touch handler above, but uses the indicator's own workspace.
 */
final class PageIndicatorTouchListener implements View.OnTouchListener {
    final PageIndicator pageIndicator;

    PageIndicatorTouchListener(PageIndicator indicator) {
        this.pageIndicator = indicator;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        if(ev.getAction() == 1) {
            if(this.pageIndicator.mWorkspace == null) {
                return false;
            }

            // Slot width is the padded width split by internalCount; x less the left padding,
            // divided by the width and truncated, gives the page.
            float width = (((float) (this.pageIndicator.getMeasuredWidth() - this.pageIndicator.getPaddingLeft() - this.pageIndicator
                    .getPaddingRight()))) * 1f / this.pageIndicator.internalCount;
            this.pageIndicator.mWorkspace.moveToScreen((((int) ((ev.getX() - this.pageIndicator.getPaddingLeft()) / width))));
            StatReporter.reportSimpleStat(this.pageIndicator.getContext(), "202006_click_desktop_indicator");
        }

        return false;
    }
}
