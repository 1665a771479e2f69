// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

public class DragController {
    public static int DRAG_ACTION_COPY;
    // Added by core-workspace: the move action (the dragged view leaves its place), the listener
    // the workspace registers for drag start/end (the two-argument form ButtonDropTarget uses),
    // and the views dragged together in edit mode (LauncherClosure41 makes a folder of them).
    public static int DRAG_ACTION_MOVE;

    public interface DragListener {
        void onDragStart(DragSource source, Object info);

        void onDragEnd();
    }

    public java.util.ArrayList<View> getDragViews() {
        throw new UnsupportedOperationException("scaffold");
    }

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
}
