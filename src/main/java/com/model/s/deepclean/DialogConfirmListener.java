/*
 * Click handler for a dialog's confirm button: it asks the owning DeepCleanActivity to start
 * cleaning and then closes the dialog.
 */
package com.model.s.deepclean;

import android.app.Dialog;
import android.view.View;

final class DialogConfirmListener implements View.OnClickListener {
    final Dialog dialog;
    final DeepCleanActivity owner;

    DialogConfirmListener(final DeepCleanActivity owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // Cleaning is started before dismiss, so startClean runs while the dialog is still
        // showing.
        this.owner.startClean();
        this.dialog.dismiss();
    }
}
