package com.model.s.launcher;

import android.widget.PopupWindow;

final class DeleteDropTarget$5
    implements Runnable
{

    /**
     * Closes the popup without touching the shared flag, so the dismiss handler acts on its
     * current value.
     */
    public final void run()
    {
        val$window.dismiss();
    }

    final PopupWindow val$window;
    final DeleteDropTarget this$0;

    DeleteDropTarget$5(DeleteDropTarget target, PopupWindow popupwindow)
    {
        super();
        this$0 = target;
        val$window = popupwindow;
    }
}
