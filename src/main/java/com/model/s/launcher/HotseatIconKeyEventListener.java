// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.view.KeyEvent;
import android.view.View;

public class HotseatIconKeyEventListener implements View.OnKeyListener {
    public HotseatIconKeyEventListener() {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        throw new UnsupportedOperationException("scaffold");
    }
}
