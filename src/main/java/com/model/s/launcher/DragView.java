// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.view.View;

public class DragView extends View {
    public DragView(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public float getInitialScale() {
        throw new UnsupportedOperationException("scaffold");
    }
}
