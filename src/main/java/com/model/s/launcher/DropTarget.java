package com.model.s.launcher;

/**
 * Something a dragged item can be dropped on: the workspace, an open folder, the delete and edit
 * targets, each a view. The DragController asks the registered targets, the last registered first,
 * which one is enabled and has the touch within its bounds.
 */
public interface DropTarget {

    /** What is being dragged, from where, over which point, and how the drop went. */
    class DragObject {
        /** The touch, in the drag layer's coordinates. */
        public int x = -1;
        public int y = -1;

        /** The touch within the drag view: the view's top left is at (x - xOffset, y - yOffset). */
        public int xOffset = -1;
        public int yOffset = -1;

        /** Set once the finger is lifted or the drag is cancelled: the onDragExit that follows is the drop's. */
        public boolean dragComplete = false;

        /** The view that follows the finger. */
        public DragView dragView = null;

        /** The dragged item, an ItemInfo of some kind (PendingAddItemInfo for a new widget). */
        public Object dragInfo = null;

        /** Where the drag began. */
        public DragSource dragSource = null;

        /** The drag ended without a drop: cancelled, or released before it passed the drag threshold. */
        public boolean cancelled = false;

        /** What a drop target runs once its drop animation has ended (set by the target). */
        public Runnable postAnimationRunnable = null;

        /**
         * True while the drop target animates the drag view away itself (DragLayer.animateView);
         * the drag view then goes and the drag listeners hear onDragEnd when that animation ends.
         * A target that does not animate sets it to false, and the drag view goes at once. A drop
         * no target accepted starts with it false; a source that animates the item back sets it
         * again in onDropCompleted.
         */
        public boolean deferDragViewCleanupPostAnimation = true;

        public DragObject() {
        }
    }

    /** Whether the target takes part in this drag at all. */
    boolean isDropEnabled();

    /** The item is dropped here (acceptDrop said yes). */
    void onDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);

    /** Whether the item may be dropped here. */
    boolean acceptDrop(DragObject d);
}
