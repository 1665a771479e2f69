/*
 * Forwards each touch on the view to the list's gesture detector and returns the detector's result
 * as the consumed flag.
 */
package com.model.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements View.OnTouchListener{
    final HorizontalListView list;

    ListTouchListener(HorizontalListView list) {
        this.list = list;
    }

    public final boolean onTouch(View v, MotionEvent event) {
    	return list.gestureDetector.onTouchEvent(event);
    }
}
