package com.model.s.launcher;

import android.view.View;

/**
 * Where a drag can begin: the workspace, a folder, the edit-mode panel, the drawer.
 */
public interface DragSource {
    /** Whether an item dragged from here may be flung to the delete target. */
    boolean supportsFlingToDelete();

    /** The fling-to-delete animation of an item from here has ended. */
    void onFlingToDeleteCompleted();

    /**
     * The drag ended. target is the drop target it ended over (null when none, or when the drag
     * was cancelled); isFlingToDelete tells a fling to the delete target from a drop; success
     * whether the target took the item.
     */
    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);
}
