/*
 * Main-thread step that passes a finished load's lists to the widget's adapters, shows or hides
 * the more icon, and marks the widget as loaded.
 */
package com.model.s.slidingmenu.sidebar;

import android.view.View;

final class UpdateVisibilityRunnable implements Runnable {
    final SuggestionsWidget.LoadSuggestionsTask task;
    final Integer count;
    final SuggestionsWidget widget;

    UpdateVisibilityRunnable(SuggestionsWidget.LoadSuggestionsTask task, Integer count,
                             SuggestionsWidget widget) {
        this.task = task;
        this.count = count;
        this.widget = widget;
    }

    @Override
    public final void run() {
        // More than four counted items means the second list may hold items. Example: a count of 6
        // sets both adapters and shows the icon, while a count of 4 sets only the first adapter
        // and hides the icon. A null count, from a collected widget, takes the else branch.
        if (count != null && count.intValue() > 4) {
            widget.recentAdapter.setItems(widget.recentItems);
            widget.allAdapter.setItems(widget.allItems);
            widget.moreIcon.setVisibility(View.VISIBLE);
        } else {
            widget.recentAdapter.setItems(widget.recentItems);
            widget.moreIcon.setVisibility(View.GONE);
        }
        // Set last so that scheduleLoad skips further loads only after these lists are in the
        // adapters.
        widget.hasLoaded = true;
    }
}
