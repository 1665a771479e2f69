/*
 * Hides a view once its animation ends by making it INVISIBLE (4), so it still keeps its space in
 * the layout; start and repeat need no action.
 */
package com.model.s.launcher;

import android.view.View;
import android.view.animation.Animation;

final class FolderHideButtonAnimationListener implements Animation.AnimationListener {
    final Folder folder;
    final View view;

    FolderHideButtonAnimationListener(Folder folder2, View view2) {
        this.folder = folder2;
        this.view = view2;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(4);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
