/*
 * Starts the bounce animations for newly added apps together in the captured animator set.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;

import java.util.Collection;

final class LauncherNewAppsBounceRunnable implements Runnable {
    final AnimatorSet anim;
    final Collection bounceAnims;
    final Launcher launcher;

    LauncherNewAppsBounceRunnable(Launcher launcher, AnimatorSet animatorSet, Collection collection) {
        this.launcher = launcher;
        this.anim = animatorSet;
        this.bounceAnims = collection;
    }

    public final void run() {
        // playTogether adds the whole collection before start, so every bounce begins at once.
        this.anim.playTogether(this.bounceAnims);
        this.anim.start();
    }
}
