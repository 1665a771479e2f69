package com.model.core.widget.search;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final SearchWidgetView searchWidget;

    ClearSearchClickListener(SearchWidgetView searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public final void onClick(View view) {
        // Clearing is static and works on the context, not on this widget instance.
        SearchWidgetView.clearSearch(this.searchWidget.context);
    }
}
