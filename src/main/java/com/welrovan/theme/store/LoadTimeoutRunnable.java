/*
 * Runs when loading times out: it hides the view's loading indicator and shows a short timeout
 * toast only when latestThemes exists but holds no themes.
 */
package com.welrovan.theme.store;

import android.widget.Toast;

final class LoadTimeoutRunnable implements Runnable {
    final ThemeLatestView view;


    LoadTimeoutRunnable(ThemeLatestView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.dismissLoading();
        if (view.latestThemes != null && view.latestThemes.size() <= 0) {
            Toast.makeText(view.activity, "Time out, please check later", Toast.LENGTH_SHORT).show();
        }
    }
}
