/*
 * Broadcast receiver that, on any intent it receives, hands the search widget's date update to the
 * widget's handler.
 */
package com.model.core.widget.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
    final SearchWidgetView searchWidget;

    RefreshReceiver(SearchWidgetView searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The update is posted rather than run here, so it runs on the handler's thread.
        this.searchWidget.handler.post(this.searchWidget.dateUpdater);
    }
}
