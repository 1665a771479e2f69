package com.model.notificationtoolbar;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Receives signal strength changes from the telephony system and handles each one on a new
 * SignalStrengthThread, so the callback returns at once.
 */
final class SignalStrengthListener extends PhoneStateListener {
    final NotificationCenterView view;

    SignalStrengthListener(NotificationCenterView rootView) {
        this.view = rootView;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);

        new SignalStrengthThread(this, signalStrength).start();
    }
}
