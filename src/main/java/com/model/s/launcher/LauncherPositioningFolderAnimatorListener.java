/*
 * Animator listener that, when an earlier animation ends, opens the given folder and builds a
 * pulsing scale animation for a view in it. The built set is handed, with this listener, to a snap
 * runnable posted half a second later. The start, cancel and repeat callbacks do nothing.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

final class LauncherPositioningFolderAnimatorListener implements Animator.AnimatorListener {
    final Launcher launcher;
    final FolderIcon folderIcon;
    final View view;
    final int positionFolderPageIndex;
    final FolderPagedView folderPagedView;

    LauncherPositioningFolderAnimatorListener(Launcher launcher, FolderIcon folderIcon, View view, int positionFolderPageIndex, FolderPagedView folderPagedView) {
        this.launcher = launcher;
        this.folderIcon = folderIcon;
        this.view = view;
        this.positionFolderPageIndex = positionFolderPageIndex;
        this.folderPagedView = folderPagedView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.launcher.openFolder(this.folderIcon);
        AnimatorSet anim2 = LauncherAnimUtils.createAnimatorSet();
        Collection<Animator> anims1 = new ArrayList<Animator>();
        // Alpha stays at 1 while scale goes from 1 to 1.5 and back, giving a grow-and-shrink
        // pulse.
        ValueAnimator alphaOutAnim = LauncherAnimUtils.ofPropertyValuesHolder(this.view,
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f, 1.0f));

        alphaOutAnim.setDuration(1000);
        int startDelay = 800;
        // Each folder page index adds 50 ms to the 800 ms base delay, so page 2 starts after 900
        // ms.
        alphaOutAnim.setStartDelay((this.positionFolderPageIndex * 50) + startDelay);
        // A repeat count of 2 plays the one-second pulse three times, 3000 ms in all after the
        // delay.
        alphaOutAnim.setRepeatCount(2);
        alphaOutAnim.setInterpolator(new SmoothPagedView.OvershootInterpolator());

        anims1.add(alphaOutAnim);
        anim2.playTogether(anims1);

        // The set is not started here; the runnable receives it after 500 ms.
        new Handler().postDelayed(new LauncherPositioningFolderSnapRunnable(this, anim2), 500);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
