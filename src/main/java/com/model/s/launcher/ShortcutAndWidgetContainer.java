// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ShortcutAndWidgetContainer extends ViewGroup {
    public ShortcutAndWidgetContainer(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        throw new UnsupportedOperationException("scaffold");
    }

    public View getChildAt(int x, int y) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void measureChild(View child) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap, int countX, int countY) {
        throw new UnsupportedOperationException("scaffold");
    }
}
