package com.model.notificationtoolbar;

import android.telephony.SignalStrength;

import com.model.s.launcher.Utilities;

/**
 * Converts a SignalStrength into the view's offset field and then calls resetScroll on the view.
 * On Marshmallow and later, the 0 to 4 level maps to one value inside each SignalIconUpdater band.
 * Earlier versions store the raw GSM strength.
 */
final class SignalStrengthThread extends Thread {
    final SignalStrengthListener listener;
    final SignalStrength strength;

    SignalStrengthThread(SignalStrengthListener listener, SignalStrength signalStrength) {
        this.listener = listener;
        this.strength = signalStrength;
    }

    @Override
    public final void run() {
        super.run();
        try {
            if (Utilities.ATLEAST_MARSHMALLOW) {
                // Map the signal level to a value on the GSM strength scale
                switch (this.strength.getLevel()) {
                    case 0:
                        // Each mapped value lands in one icon band: 2 is below 3, 9 below 10, 19
                        // below 20, 29 below 30, and 39 is at least 30.
                        this.listener.view.offset = 2;

                        break;
                    case 1:
                        this.listener.view.offset = 9;
                        break;
                    case 2:
                        this.listener.view.offset = 19;
                        break;
                    case 3:
                        this.listener.view.offset = 29;
                        break;
                    case 4:
                        this.listener.view.offset = 39;
                        break;
                    default:
                        // Any level outside 0 to 4 becomes -1, which falls in the lowest band.
                        this.listener.view.offset = -1;
                        break;
                }
            } else {
                // getGsmSignalStrength reports on the asu scale, which the same thresholds read
                // directly.
                this.listener.view.offset = this.strength.getGsmSignalStrength();
            }

            // offset is written from this background thread before resetScroll is called.
            this.listener.view.resetScroll();

            OverlayService service = OverlayService.instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
