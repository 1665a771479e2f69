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

        public DragObject() {
        }
    }
}
