// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Cling extends FrameLayout {
    public Cling(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public void bringScrimToFront() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void cleanup() {
        throw new UnsupportedOperationException("scaffold");
    }

    // Added by core-launcher (Launcher.showFirstRunFoldersCling).
    public void init(Launcher launcher, int[] punchThrough) {
        throw new UnsupportedOperationException("scaffold");
    }
}
