/*
 * Dialog button handler: applies the AppSelectionLoader's selection first, then dismisses the
 * dialog.
 */
package com.calvetec.home;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final AppSelectionLoader outer;
    final Dialog dialog;

    DismissClickListener(AppSelectionLoader loader, Dialog dialogRef) {
        outer = loader;
        dialog = dialogRef;
    }

    @Override
    public final void onClick(View view) {
        AppSelectionLoader.applySelection(outer);
        dialog.dismiss();
    }
}
