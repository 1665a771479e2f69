/*
 * Finishes the reveal-style show of the all-apps drawer. It dispatches transition end to both
 * views, sets the tab container background alpha and, in circle mode, shows or hides the reveal
 * background according to the drawer background style. It then releases the hardware layers used
 * during the animation and hides page backgrounds for the "Blur wallpaper" style, showing them
 * otherwise. Finally it hides the search bar if present and calls onStateAnimationEnd.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.model.s.launcher.setting.data.SettingData;
import com.reveal.widget.RevealBackgroundView;

final class LauncherShowAllAppsRevealAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View page;
    final View fromView;
    final View contentView;
    final Drawable tabContainerBg;
    final RevealBackgroundView revealView;
    final AppsCustomizeTabHost toView;
    final AppsCustomizePagedView pagedViewContent;

    LauncherShowAllAppsRevealAnimatorListener(Launcher launcher, View view, AppsCustomizeTabHost appsCustomizeTabHost, Drawable drawable, RevealBackgroundView revealBackgroundView, View view2, View view3, AppsCustomizePagedView appsCustomizePagedView) {
        this.launcher = launcher;
        this.fromView = view;
        this.toView = appsCustomizeTabHost;
        this.tabContainerBg = drawable;
        this.revealView = revealBackgroundView;
        this.page = view2;
        this.contentView = view3;
        this.pagedViewContent = appsCustomizePagedView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
        // The background drawable is optional. Drawable alpha runs from 0 to 255: 0 clears the
        // background and 255 draws it fully.
        if (this.tabContainerBg != null) {
            if (TextUtils.equals("com.welrovan.gsl", "com.model.s10.launcher")) {
                this.tabContainerBg.setAlpha(0);
            } else {
                this.tabContainerBg.setAlpha(255);
            }
        }
        // Read once and reused for both the reveal view and the page backgrounds below.
        boolean blurWallpaper = SettingData.getDrawerBgColorStyle(this.launcher).equals("Blur wallpaper");
        // In circle mode, 0 is VISIBLE and 4 is INVISIBLE; unlike GONE, INVISIBLE still keeps the
        // view's layout space.
        if (Launcher.isCircle) {
            if (blurWallpaper) {
                this.revealView.setVisibility(0);
            } else {
                this.revealView.setVisibility(4);
            }
        }
        // Type 0 is LAYER_TYPE_NONE; page and content view may be null, so each is checked first.
        this.revealView.setLayerType(0, null);
        if (this.page != null) {
            this.page.setLayerType(0, null);
        }
        if (this.contentView != null) {
            this.contentView.setLayerType(0, null);
        }
        if (this.contentView != null) {
            this.contentView.setLayerType(0, null);
        }
        // With "Blur wallpaper" the per-page backgrounds are turned off; any other style turns
        // them on.
        if (blurWallpaper) {
            this.pagedViewContent.setPageBackgroundsVisible(false);
        } else {
            this.pagedViewContent.setPageBackgroundsVisible(true);
        }
        if (this.launcher.mSearchDropTargetBar != null) {
            this.launcher.mSearchDropTargetBar.hideSearchBar();
        }
        // Runs last, after all the view state above is final.
        this.launcher.onStateAnimationEnd();
    }
}
