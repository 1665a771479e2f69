// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.view.View;

public class CheckLongPressHelper {
    public CheckLongPressHelper(View v) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void cancelLongPress() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean hasPerformedLongPress() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void postCheckForLongPress() {
        throw new UnsupportedOperationException("scaffold");
    }
}
