// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.graphics.Point;

public class BaseRecyclerViewFastScrollBar {
    public Point mThumbOffset;

    public interface FastScrollFocusableView {
        void setFastScrollDimmed(boolean dimmed);

        void setFastScrollFocused(boolean focused, boolean animated);
    }

    public boolean isNearPoint(int x, int y) {
        throw new UnsupportedOperationException("scaffold");
    }
}
