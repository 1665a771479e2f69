// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PagedViewIcon extends TextView {
    public PagedViewIcon(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    public interface PressedCallback {
        void iconPressed(PagedViewIcon icon);
    }

    public void applyFromApplicationInfo(AppInfo info, boolean scaleUp, PressedCallback cb) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void applyFromApplicationInfoByList(AppInfo info, PressedCallback cb) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void resetDrawableState() {
        throw new UnsupportedOperationException("scaffold");
    }
}
