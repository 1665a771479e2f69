/*
 * Click handler that only dismisses the dialog passed to its constructor.
 */
package com.calvetec.home;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    final JunkScanFragment fragment;

    CancelDialogListener(JunkScanFragment junkScanFragment, Dialog dialog) {
        this.fragment = junkScanFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    final Dialog dialog;

}
