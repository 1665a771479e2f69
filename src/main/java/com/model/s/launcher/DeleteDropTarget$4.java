package com.model.s.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class DeleteDropTarget$4
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        // Clearing the flag before dismiss makes the dismiss handler restore the item instead of
        // deleting it.
        val$ensureRemove[0] = false;
        val$window.dismiss();
    }

    final boolean val$ensureRemove[];
    final PopupWindow val$window;
    final DeleteDropTarget this$0;

    DeleteDropTarget$4(DeleteDropTarget target, boolean ensureRemove[], PopupWindow popupwindow)
    {
        super();
        this$0 = target;
        val$ensureRemove = ensureRemove;
        val$window = popupwindow;
    }
}
