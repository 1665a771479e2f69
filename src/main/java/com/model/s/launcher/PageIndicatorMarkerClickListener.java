/*
 * Click listener that keeps a PageIndicator reference, but its onClick body is empty, so attached
 * views do nothing on click.
 */
package com.model.s.launcher;

import android.view.View;

final class PageIndicatorMarkerClickListener implements View.OnClickListener {
    final PageIndicator pageIndicator;

    PageIndicatorMarkerClickListener(PageIndicator indicator) {
        this.pageIndicator = indicator;
    }

    @Override
    public final void onClick(View v) {
    }
}
