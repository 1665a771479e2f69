// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.view.MotionEvent;
import android.view.View;

public class StylusEventHelper {
    public StylusEventHelper(View view) {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean checkAndPerformStylusEvent(MotionEvent event) {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean inStylusButtonPressed() {
        throw new UnsupportedOperationException("scaffold");
    }
}
