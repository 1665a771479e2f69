package com.model.s.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class DeleteDropTargetUndoClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        // Clearing the flag before dismiss makes the dismiss handler restore the item instead of
        // deleting it.
        ensureRemove[0] = false;
        window.dismiss();
    }

    final boolean ensureRemove[];
    final PopupWindow window;
    final DeleteDropTarget target;

    DeleteDropTargetUndoClickListener(DeleteDropTarget target, boolean ensureRemove[], PopupWindow popupwindow)
    {
        super();
        this.target = target;
        this.ensureRemove = ensureRemove;
        window = popupwindow;
    }
}
