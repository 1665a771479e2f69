/*
 * Click listener that holds a PageIndicator reference but has an empty onClick, so clicks on its
 * view trigger no action.
 */
package com.model.s.launcher;

import android.view.View;

final class PageIndicatorClickListener implements View.OnClickListener {
    final PageIndicator pageIndicator;

    PageIndicatorClickListener(PageIndicator indicator) {
        this.pageIndicator = indicator;
    }

    @Override
    public final void onClick(View v) {
    }
}
