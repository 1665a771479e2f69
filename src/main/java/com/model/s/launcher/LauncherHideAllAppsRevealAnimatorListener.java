/*
 * Finishes the reveal-style hide of the all-apps drawer. At animation end it sets the reveal
 * background according to the drawer background style, hides the source view, dispatches
 * transition end to both views and runs the optional callback. It then drops the hardware layers
 * used while animating and restores the paged content: page backgrounds and every child visible,
 * the animated page's translation and alpha reset, and the current page snapped to the pending
 * next page. The workspace-shown hook runs only when the target state is NORMAL.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.model.s.launcher.setting.data.SettingData;
import com.reveal.widget.RevealBackgroundView;

final class LauncherHideAllAppsRevealAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final Runnable onCompleteRunnable;
    final View page;
    final Workspace.State toState;
    final View fromView;
    final View contentView;
    final RevealBackgroundView revealView;
    final View toView;
    final AppsCustomizePagedView pagedViewContent;

    LauncherHideAllAppsRevealAnimatorListener(Launcher launcher, RevealBackgroundView revealBackgroundView, View view, View view2, Runnable runnable, View view3, View view4, AppsCustomizePagedView appsCustomizePagedView, Workspace.State state) {
        this.launcher = launcher;
        this.revealView = revealBackgroundView;
        this.fromView = view;
        this.toView = view2;
        this.onCompleteRunnable = runnable;
        this.page = view3;
        this.contentView = view4;
        this.pagedViewContent = appsCustomizePagedView;
        this.toState = state;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Only in circle-reveal mode is the reveal background touched. With the "Blur wallpaper"
        // style it is made GONE (8) and fully transparent; otherwise it is made VISIBLE (0) and
        // opaque.
        if (Launcher.isCircle) {
            if ("Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(this.launcher))) {
                this.revealView.setVisibility(8);
                this.revealView.setAlpha(0.0f);
            } else {
                this.revealView.setVisibility(0);
                this.revealView.setAlpha(1.0f);
            }
        }
        this.fromView.setVisibility(8);
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, true);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, true);
        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }
        // Layer type 0 is LAYER_TYPE_NONE, which releases the layer; page and content view may be
        // null, so each is checked.
        this.revealView.setLayerType(0, null);
        if (this.page != null) {
            this.page.setLayerType(0, null);
        }
        if (this.contentView != null) {
            this.contentView.setLayerType(0, null);
        }
        this.pagedViewContent.setPageBackgroundsVisible(true);
        int nCount = this.pagedViewContent.getChildCount();
        // Children may have been hidden during the animation, so every child is set back to
        // VISIBLE (0).
        for (int i = 0; i < nCount; i++) {
            this.pagedViewContent.getChildAt(i).setVisibility(0);
        }
        if (this.page != null) {
            this.page.setTranslationX(0.0f);
            this.page.setTranslationY(0.0f);
            this.page.setAlpha(1.0f);
        }
        // Settles the index to where a scroll in progress was heading; for example, a next page of
        // 2 becomes current page 2.
        this.pagedViewContent.setCurrentPage(this.pagedViewContent.getNextPage());
        // Other target states skip the workspace hook but still refresh the scroll below.
        if (this.toState == Workspace.State.NORMAL) {
            this.launcher.onWorkspaceShown();
        }
        this.launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }
}
