/*
 * LinearLayout with empty show and hide methods, so callers can invoke them on any container while
 * subclasses supply the behavior.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseContainer extends LinearLayout {

    public BaseContainer(Context context) {
        super(context);
    }

    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
    }

    public void hide() {
    }
}
