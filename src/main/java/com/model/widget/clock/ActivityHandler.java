/*
 * Main-thread Handler that the settings screen posts delayed click tasks to; its messages get only
 * default Handler handling.
 */
package com.model.widget.clock;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler{
    final ClockSettingActivity activity;

    ActivityHandler(ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
