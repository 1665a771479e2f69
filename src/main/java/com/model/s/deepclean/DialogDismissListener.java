/*
 * Click handler for a dialog's cancel button: it only closes the dialog and leaves the owning
 * DeepCleanActivity untouched.
 */
package com.model.s.deepclean;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final DeepCleanActivity owner;

    DialogDismissListener(final DeepCleanActivity owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
