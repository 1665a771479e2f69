package com.model.s.launcher;

import android.view.View;

/**
 * Click listener that deliberately ignores clicks.
 */
final class PageIndicatorClosure4 implements View.OnClickListener {
    final PageIndicator pageIndicator;

    PageIndicatorClosure4(PageIndicator indicator) {
        this.pageIndicator = indicator;
    }

    @Override
    public final void onClick(View v) {
    }
}
