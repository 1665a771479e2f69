/*
 * Runs on a worker thread: refreshes the owner's list of running processes, then either falls back
 * to the recent-apps loader or tells CoolHandler to show processItems with message 2.
 */
package com.calvetec.home;

import android.os.Message;

import com.calvetec.util.ProcessUtils;

import java.util.ArrayList;

final class ProcessLoader implements Runnable {
    final CoolFragment owner;

    ProcessLoader(CoolFragment coolFragment) {
        this.owner = coolFragment;
    }

    @Override
    public final void run() {
        // The old list is emptied before being replaced by the freshly read one.
        if (this.owner.runningProcesses != null) {
            this.owner.runningProcesses.clear();
        }
        this.owner.runningProcesses = (ArrayList) ProcessUtils.getRunningProcesses(this.owner.activity);
        do {
            StringBuilder pid_str = new StringBuilder();
            this.owner.packageNames.clear();
            this.owner.retryCount++;
        } while (this.owner.retryCount < 3 && this.owner.killedCount > 0);
        // In first-run mode 0 with nothing in processItems, loads recent apps instead, whose
        // result arrives as message 1.
        if (this.owner.coolMode == 0 && this.owner.processItems.size() <= 0) {
            this.owner.loadRecentApps();
        } else {
            Message obtainMessage = this.owner.handler.obtainMessage();
            obtainMessage.what = 2;
            this.owner.handler.sendMessage(obtainMessage);
        }
    }
}
