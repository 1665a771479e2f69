/*
 * Closes the given popup when run, so it can be posted with a delay as a timeout. Dismissing fires
 * the popup's dismiss listener, if one is set.
 */
package com.model.s.launcher;

import android.widget.PopupWindow;

final class DeleteDropTargetPopupTimeoutRunnable
    implements Runnable
{

    public final void run()
    {
        window.dismiss();
    }

    final PopupWindow window;
    final DeleteDropTarget target;

    DeleteDropTargetPopupTimeoutRunnable(DeleteDropTarget target, PopupWindow popupwindow)
    {
        super();
        this.target = target;
        window = popupwindow;
    }
}
