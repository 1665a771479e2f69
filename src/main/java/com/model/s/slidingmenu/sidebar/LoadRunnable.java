/*
 * Delayed task that clears the widget's loaded flag and starts a new background suggestion load.
 */
package com.model.s.slidingmenu.sidebar;

final class LoadRunnable implements Runnable {
    final SuggestionsWidget widget;

    LoadRunnable(SuggestionsWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        widget.hasLoaded = false;
        new SuggestionsWidget.LoadSuggestionsTask(widget).execute();
    }
}
