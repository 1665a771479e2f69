/*
 * Builds a system-flagged virtual back-key down event and derives an up copy with
 * KeyEvent.changeAction. It then queues two empty runnables on the given handler, one immediately
 * and one after 20 ms.
 */
package com.model.sidebar;

import android.os.Handler;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public final class SidebarHelper
{
    public static void sendTouchCancel(final Handler handler)
    {
    	final long when = SystemClock.uptimeMillis();
    	final KeyEvent downEvent = new KeyEvent(when, when, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_VIRTUAL_HARD_KEY, InputDevice.SOURCE_CLASS_BUTTON);
    	KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);
    	handler.post(new PostNoOpRunnable());
    	handler.postDelayed(new DelayedNoOpRunnable(), 20);
    }
}
