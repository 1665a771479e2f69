/*
 * Gives each app icon built by CircleShapeAdapter a press-down animation on touch and a release
 * animation on lift or cancel. The ready flag is cleared when the press animation starts. A
 * CircleResetRunnable posted 100 ms after release sets it again, so a second press can't restart
 * the down animation in between.
 */
package com.model.widget.freestyle.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.model.s10.launcher.R;

final class CircleItemTouchListener implements View.OnTouchListener {
    final CircleShapeAdapter adapter;
    boolean ready = true;

    CircleItemTouchListener(CircleShapeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Views without an icon child are left alone, but the event still goes on to them.
        View iconView = v.findViewById(R.id.icon);
        if(iconView != null) {
            Animation animation;
            // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; ready blocks repeated
            // press animations until 100 ms after a release.
            if(event.getAction() == 0 && this.ready) {
                animation = AnimationUtils.loadAnimation(this.adapter.context, R.anim.menu_customize_icon_down);
                // Fill-after holds the icon in its pressed pose until the up animation replaces
                // it.
                animation.setFillAfter(true);
                iconView.startAnimation(animation);
                this.ready = false;
            } else if(event.getAction() == 1 || event.getAction() == 3) {
                animation = AnimationUtils.loadAnimation(this.adapter.context, R.anim.menu_customize_icon_up);
                animation.setFillAfter(true);
                // The adapter's context is cast to Activity to reach the decor view's handler, so
                // this listener needs an Activity context.
                CircleResetRunnable runnable = new CircleResetRunnable(this);
                iconView.startAnimation(animation);
                ((Activity) this.adapter.context).getWindow().getDecorView().getHandler().removeCallbacks(runnable);
                ((Activity) this.adapter.context).getWindow().getDecorView().getHandler().postDelayed(runnable, 100L);
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling and its
        // click listener still run.
        return false;
    }
}
