package com.model.s.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the search screen when the screen turns off (SearchViewActionBar registers it for
 * ACTION_SCREEN_OFF).
 */
final class PurchaseCallback extends BroadcastReceiver {
    private final SearchViewActionBar activity;

    PurchaseCallback(SearchViewActionBar activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.hideKeyboardAndFinish();
    }
}
