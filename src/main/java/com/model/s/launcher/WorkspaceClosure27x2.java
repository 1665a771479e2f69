package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

/**
 * Cancel action for the same dialog: it only dismisses it and changes nothing.
 */
final class WorkspaceClosure27x2 implements View.OnClickListener {
    final WorkspaceClosure27 holder;
    final MaterialDialog val$dialog;

    WorkspaceClosure27x2(WorkspaceClosure27 arg, MaterialDialog dialog) {
        holder = arg;
        val$dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        val$dialog.dismiss();
    }
}
