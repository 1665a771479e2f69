/*
 * Resets the loader's result text to string b, then " 0 ", then string ak, and sets the action
 * button label to string e. It changes views, so it must run on the main thread.
 */
package com.calvetec.home;

import com.calvetec.battery.R;

final class ResetTextRunnable implements Runnable {
    final DeepSaverAppListLoader owner;

    ResetTextRunnable(DeepSaverAppListLoader loader) {
        owner = loader;
    }

    @Override
    public final void run() {
        owner.loader.resultText.setText(owner.loader.context.getResources().getString(R.string.b) + " 0 " + owner.loader.context.getResources().getString(R.string.ak));
        owner.loader.actionButton.setText(owner.loader.context.getResources().getString(R.string.e));
    }
}
