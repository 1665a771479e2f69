/*
 * Handler that, for message 0, moves the media seek bar to the track's estimated position and
 * shows that position as text.
 */
package com.welrovan.controlcenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MediaProgressHandler extends Handler {
    final ControlCenterView panel;

    MediaProgressHandler(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
        // Acts only while the device info page is visible, a remote controller exists and the
        // duration is positive, which also rules out division by zero.
        if (message.what == 0 && this.panel.deviceInfoLayout.getVisibility() == View.VISIBLE && this.panel.remoteController != null && this.panel.trackDuration != null && this.panel.trackDuration > 0) {
            long cur = this.panel.remoteController.getEstimatedMediaPosition();
            // Scales the position to 0–255; e.g. 30000 of 120000 gives 7650000 / 120000 = 63.
            this.panel.mediaVolumeSeekBar.setProgress((int)((255L * cur) / this.panel.trackDuration));
            String rtnStr = "--:--";
            // A position of 0 or less shows --:-- instead of a formatted time.
            if (cur > 0) {
                rtnStr = ControlCenterView.formatDuration(cur);
            }

            this.panel.statusText.setText(rtnStr);
        }

    }
}
