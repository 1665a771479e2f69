/*
 * Callback through which ScreenMonitor delivers the selected mode, mode details and messages.
 */
package com.galtanix.lock;

import com.galtanix.model.ModeInfo;

public interface LockListener<T> {
    void onSelectedMode(int mode);
    void onModeInfo(ModeInfo info);
    void onMessage(CharSequence... msgs);
}
