// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

public interface DropTarget {
    boolean acceptDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragExit(DragObject d);

    boolean isDropEnabled();

    void onDrop(DragObject d);

    void onDragOver(DragObject d);

    class DragObject {
        public boolean deferDragViewCleanupPostAnimation;
        public boolean dragComplete;
        public Object dragInfo;
        public int x;
        public int y;
        public DragView dragView;
        public DragSource dragSource;
        public Runnable postAnimationRunnable;

        public DragObject() {
        }
    }
}
