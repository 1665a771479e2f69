// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.view.View;

public interface DragSource {
    boolean supportsFlingToDelete();

    void onFlingToDeleteCompleted();

    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);
}
