// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

public interface DropTarget {
    boolean acceptDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragExit(DragObject d);

    class DragObject {
        public boolean deferDragViewCleanupPostAnimation;
        public boolean dragComplete;
        public Object dragInfo;
        // Added by core-workspace (read by Workspace): the touch in drag-layer coordinates, its
        // offset in the drag view, the drag view, where the drag started, whether it was
        // cancelled, and what runs once the drop animation ends.
        public int x;
        public int y;
        public int xOffset;
        public int yOffset;
        public DragView dragView;
        public DragSource dragSource;
        public boolean cancelled;
        public Runnable postAnimationRunnable;

        public DragObject() {
        }
    }
}
