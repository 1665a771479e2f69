package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The list of the chosen "most used" apps in IOSSelectUsedAppsActivity: a swipe-menu list whose
 * rows are put in another order by a long press and a drag.
 */
public class SwipeMenuRecyclerViewMostUsed extends SwipeMenuRecyclerView {
    public SwipeMenuRecyclerViewMostUsed(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerViewMostUsed(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerViewMostUsed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
