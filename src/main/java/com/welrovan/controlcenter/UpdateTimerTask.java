/*
 * Timer tick that sends a what=0 message to the panel's UI handler, moving the periodic update
 * onto that handler's thread.
 */
package com.welrovan.controlcenter;

import android.os.Message;

import java.util.TimerTask;

final class UpdateTimerTask extends TimerTask {

    private final ControlCenterView panel;

    UpdateTimerTask(ControlCenterView panel) {
        this.panel = panel;
    }

    public final void run() {
        Message msg = new Message();
        msg.what = 0;
        panel.uiHandler.sendMessage(msg);
    }
}
