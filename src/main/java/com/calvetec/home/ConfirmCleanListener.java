/*
 * Confirm button of the clean dialog. It starts a new CleanTask on the shared thread-pool executor
 * and then dismisses the dialog.
 */
package com.calvetec.home;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

final class ConfirmCleanListener implements View.OnClickListener {
    final JunkScanFragment fragment;

    ConfirmCleanListener(JunkScanFragment junkScanFragment, Dialog dialog) {
        this.fragment = junkScanFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // An AsyncTask instance can run only once, so each click builds a fresh one.
        fragment.new CleanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        dialog.dismiss();
    }

    final Dialog dialog;

}
