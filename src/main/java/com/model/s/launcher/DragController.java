// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

public class DragController {
    public static int DRAG_ACTION_COPY;

    public DragController(Context context) {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isDragging() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isEnableCreateFolder(int page, boolean b) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void removeDropTarget(DropTarget target) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void startDrag(View v, Bitmap bmp, DragSource source, Object dragInfo, int dragAction, Point extraPadding,
            float initialDragViewScale) {
        throw new UnsupportedOperationException("scaffold");
    }

    // Added by core-launcher: what Launcher.setupViews, SearchDropTargetBar and Launcher.onPause call.
    public interface DragListener {
        void onDragStart(DragSource source, Object info);

        void onDragEnd();
    }

    public void addDragListener(DragListener l) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addDropTarget(DropTarget target) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setDragScroller(Workspace scroller) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void cancelDrag() {
        throw new UnsupportedOperationException("scaffold");
    }
}
