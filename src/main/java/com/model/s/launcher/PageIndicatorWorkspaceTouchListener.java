package com.model.s.launcher;

import android.view.MotionEvent;
import android.view.View;

import com.model.s.analytics.StatReporter;

/**
 * Touch handler that maps the x position of a finger lift (ACTION_UP is 1) on the indicator to a
 * page.
 */
final class PageIndicatorWorkspaceTouchListener implements View.OnTouchListener {
    final PageIndicator pageIndicator;
    final Workspace workspace;

    PageIndicatorWorkspaceTouchListener(PageIndicator indicator, Workspace workspace) {
        this.pageIndicator = indicator;
        this.workspace = workspace;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        if(ev.getAction() == 1) {
            if(this.workspace == null) {
                return false;
            }

            // Each page gets an equal share of the padded width; the left padding is subtracted
            // from x before dividing, e.g. width 500 with 5 pages gives 100 per slot, and x
            // 260 with no padding gives 260 / 100, which truncates to page 2.
            float width = (((float) (this.pageIndicator.getMeasuredWidth() - this.pageIndicator.getPaddingLeft() - this.pageIndicator.getPaddingRight()))) * 1f / this.pageIndicator.internalCount;
            this.workspace.moveToScreen((((int) ((ev.getX() - this.pageIndicator.getPaddingLeft()) / width))));
            StatReporter.reportSimpleStat(this.pageIndicator.getContext(), "202006_click_desktop_indicator");
        }

        // Returns false so the touch is not consumed and other handlers still see it.
        return false;
    }
}
