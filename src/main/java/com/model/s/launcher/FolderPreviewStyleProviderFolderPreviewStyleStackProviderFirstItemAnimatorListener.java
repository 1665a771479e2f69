package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the stack style drawing the animated first item while the animation runs, and passes the
 * start and the end on to the listener given.
 */
final class FolderPreviewStyleProviderFolderPreviewStyleStackProviderFirstItemAnimatorListener extends AnimatorListenerAdapter {
    FolderPreviewStyleProviderFolderPreviewStyleStackProviderFirstItemAnimatorListener(FolderPreviewStyleProvider.FolderPreviewStyleStackProvider provider, AnimatorListenerAdapter listenerAdapter) {
        this.provider = provider;
        this.listenerAdapter = listenerAdapter;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleStackProvider provider;
    final AnimatorListenerAdapter listenerAdapter;

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.provider.mAnimating = false;
        this.listenerAdapter.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.provider.mAnimating = true;
        this.listenerAdapter.onAnimationStart(animation);
    }
}
