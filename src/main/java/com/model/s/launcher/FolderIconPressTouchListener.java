/*
 * Touch listener that plays a press-down view animation on touch down and a release animation on
 * up or cancel.
 */
package com.model.s.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.model.s10.launcher.R;

final class FolderIconPressTouchListener implements View.OnTouchListener {

  final Launcher launcher;

  FolderIconPressTouchListener(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {

    Animation bottomToTop = null;

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      bottomToTop = AnimationUtils.loadAnimation(this.launcher,
          R.anim.menu_customize_icon_down);
      // Fill-after keeps the pressed transform once the animation finishes, until the up animation
      // replaces it.
      bottomToTop.setFillAfter(true);
      view.startAnimation(bottomToTop);

    } else if (event.getAction() == MotionEvent.ACTION_UP
        || event.getAction() == MotionEvent.ACTION_CANCEL) {
      bottomToTop = AnimationUtils.loadAnimation(this.launcher,
          R.anim.menu_customize_icon_up);
      bottomToTop.setFillAfter(true);
      view.startAnimation(bottomToTop);
    }

    // Returning false leaves the event unconsumed, so the view's own click and long-press handling
    // still run after the animation starts.
    return false;
  }
}
