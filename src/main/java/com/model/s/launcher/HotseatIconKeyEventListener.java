package com.model.s.launcher;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

/**
 * Arrow keys on the dock: the focus goes from the icon that has it (or from the dock's edge) to the
 * nearest one that way in the dock. Left and right stay in the dock; up and down leave it when there is no icon that way.
 */
public class HotseatIconKeyEventListener implements View.OnKeyListener {
    public HotseatIconKeyEventListener() {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        final int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                return false;
        }
        if (!(v instanceof ViewGroup)) {
            return false;
        }
        final ViewGroup hotseat = (ViewGroup) v;
        // With the dock itself focused, the search starts from its edge
        View focused = hotseat.findFocus();
        if (focused == hotseat) {
            focused = null;
        }
        final View next = FocusFinder.getInstance().findNextFocus(hotseat, focused, direction);
        if (next == null) {
            // Left and right end at the dock's ends; up and down go on out of it
            return direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            next.requestFocus();
            hotseat.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
        }
        return true;
    }
}
