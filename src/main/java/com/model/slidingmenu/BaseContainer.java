/*
 * A LinearLayout that swallows every touch while the launcher's teaching-view flag is set, so
 * neither it nor its children handle the touch; otherwise it dispatches normally.
 */
package com.model.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.model.s.launcher.Launcher;

public class BaseContainer extends LinearLayout {
    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (Launcher.isShowTeachingView) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
