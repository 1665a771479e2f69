/*
 * Click handler that opens the launcher's all-apps view from the search widget.
 */
package com.model.core.widget.search;

import android.view.View;

import com.model.s.launcher.Launcher;

final class ShowAllAppsClickListener implements View.OnClickListener {
    final SearchWidgetView searchWidget;

    ShowAllAppsClickListener(SearchWidgetView searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public final void onClick(View view) {
        // This acts only when the widget's context is the Launcher; in any other context the click
        // does nothing.
        if (this.searchWidget.context instanceof Launcher) {
            ((Launcher) this.searchWidget.context).showAllApps(true, true);
        }
    }
}
