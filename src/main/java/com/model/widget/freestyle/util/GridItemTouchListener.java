/*
 * Animates the icon of a GridShapeAdapter item: press-down on ACTION_DOWN, release on ACTION_UP or
 * ACTION_CANCEL. The ready flag is cleared when the press animation starts. A GridResetRunnable
 * posted 100 ms later on the Activity's decor view handler sets it again, to stop repeated press
 * animations.
 */
package com.model.widget.freestyle.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.model.s10.launcher.R;

final class GridItemTouchListener implements View.OnTouchListener {
    final GridShapeAdapter adapter;
    boolean ready = true;

    GridItemTouchListener(GridShapeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View iconView = v.findViewById(R.id.icon);
        if(iconView != null) {
            Animation animation;
            // The press animation plays only while ready is true; otherwise the down event is
            // ignored here.
            if(event.getAction() == MotionEvent.ACTION_DOWN && this.ready) {
                animation = AnimationUtils.loadAnimation(this.adapter.context, R.anim.menu_customize_icon_down);
                // Fill-after holds the pressed pose until the up animation replaces it.
                animation.setFillAfter(true);
                iconView.startAnimation(animation);
                this.ready = false;
            } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                animation = AnimationUtils.loadAnimation(this.adapter.context, R.anim.menu_customize_icon_up);
                animation.setFillAfter(true);
                // The context is cast to Activity to reach its handler, so the adapter must be
                // built with an Activity context.
                GridResetRunnable runnable = new GridResetRunnable(this);
                iconView.startAnimation(animation);
                ((Activity) this.adapter.context).getWindow().getDecorView().getHandler().removeCallbacks(runnable);
                ((Activity) this.adapter.context).getWindow().getDecorView().getHandler().postDelayed(runnable, 100L);
            }
        }

        // Returning false lets the view handle the touch itself, so the click listener still
        // fires.
        return false;
    }
}
