/*
 * Click handler in the style picker that saves the tapped view's id as the widget's chosen style,
 * broadcasts a request to build the search widget view, and closes the activity.
 */
package com.model.core.widget.search;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

final class StyleClickListener implements View.OnClickListener {
    final SelectSearchStyleActivity activity;

    StyleClickListener(SelectSearchStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view id itself is stored as the style value, so each style option must be a view
        // with its own id.
        SelectSearchStyleActivity.saveSelectedStyle(this.activity, this.activity.appWidgetId, view.getId());
        Intent intent = new Intent("action_create_search_widget_view");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.activity.appWidgetId);
        intent.putExtra(SearchWidgetView.dropWidgetKey, this.activity.fromWidgetDrop);
        this.activity.sendBroadcast(intent);
        this.activity.finish();
    }
}
