/*
 * Animator listener for a view that sets its scale back to 1 on both axes when the animation is
 * cancelled, so a cancel does not leave the view partly scaled.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LauncherSettingRemoveAdBadgeAnimatorListener
  extends AnimatorListenerAdapter
{
  final LauncherSetting launcherSetting;
  final View view;

  LauncherSettingRemoveAdBadgeAnimatorListener(LauncherSetting paramLauncherSetting, View paramView)
  {
    this.launcherSetting = paramLauncherSetting;
    this.view = paramView;
  }
  
  @Override
  public final void onAnimationCancel(Animator paramAnimator)
  {
    super.onAnimationCancel(paramAnimator);
    this.view.setScaleX(1.0F);
    this.view.setScaleY(1.0F);
  }
}
