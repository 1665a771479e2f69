/*
 * Runnable that sets the header divider's width to the header text's natural width.
 */
package com.welrovan.controlcenter;

import android.view.ViewGroup;

final class MatchWidthRunnable implements Runnable {
    final ControlCenterView panel;

    MatchWidthRunnable(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Both measure specs of 0 mean UNSPECIFIED, so the text measures to its full content width
        // rather than its laid-out width.
        panel.headerText.measure(0, 0);
        int width = this.panel.headerText.getMeasuredWidth();
        ViewGroup.LayoutParams lp = this.panel.headerDivider.getLayoutParams();
        lp.width = width;
        this.panel.headerDivider.setLayoutParams(lp);
    }
}
