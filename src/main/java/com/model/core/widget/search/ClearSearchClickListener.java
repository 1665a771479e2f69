package com.model.core.widget.search;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final SearchWidgetView searchWidget;

    ClearSearchClickListener(SearchWidgetView searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the search box opens the search page, from the context, not this widget instance.
        SearchWidgetView.openSearch(this.searchWidget.context);
    }
}
