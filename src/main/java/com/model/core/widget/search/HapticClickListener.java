/*
 * Click handler that gives haptic feedback on the tapped view, then asks the search widget to
 * start voice search.
 */
package com.model.core.widget.search;

import android.view.View;

final class HapticClickListener implements View.OnClickListener {
    final SearchWidgetView searchWidget;

    HapticClickListener(SearchWidgetView searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public final void onClick(View view) {
        view.performHapticFeedback(1);
        this.searchWidget.startVoiceSearch();
    }
}
