/*
 * Click handler that starts voice search on the held search widget, without the haptic feedback
 * the haptic variant adds.
 */
package com.model.core.widget.search;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final SearchWidgetView searchWidget;

    SearchClickListener(SearchWidgetView searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public final void onClick(View view) {
        this.searchWidget.startVoiceSearch();
    }
}
