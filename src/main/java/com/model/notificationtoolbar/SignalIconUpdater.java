package com.model.notificationtoolbar;

import com.model.s10.launcher.R;

/**
 * Picks one of five cellular signal icons from the strength stored in the view's offset field,
 * using thresholds of 30, 20, 10 and 3. With the levels SignalStrengthThread stores, level 4 (39)
 * shows four bars, level 1 (9) shows one bar, and 2 or -1 show none.
 */
final class SignalIconUpdater implements Runnable {
    final NotificationCenterView view;

    SignalIconUpdater(NotificationCenterView rootView) {
        this.view = rootView;
    }


    @Override
    public final void run() {
        try {
            int strength = this.view.offset;
            if (strength >= 30) {
                this.view.signalIcon.setImageResource(R.drawable.ic_signal_cellular_4_white);

            } else if (strength >= 20) {
                this.view.signalIcon.setImageResource(R.drawable.ic_signal_cellular_3_white);

            } else if (strength >= 10) {
                this.view.signalIcon.setImageResource(R.drawable.ic_signal_cellular_2_white);

            } else if (strength >= 3) {
                this.view.signalIcon.setImageResource(R.drawable.ic_signal_cellular_1_white);

            } else {
                // Covers very weak readings and the -1 stored for an unknown level.
                this.view.signalIcon.setImageResource(R.drawable.ic_signal_cellular_0_white);

            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
