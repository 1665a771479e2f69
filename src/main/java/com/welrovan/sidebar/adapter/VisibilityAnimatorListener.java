/*
 * Keeps an IconViewHolder's icon on screen only while an animation runs. It is made visible (0,
 * View.VISIBLE) at start and gone (8, View.GONE) when the animation ends or is cancelled. Repeats
 * leave the visibility unchanged.
 */
package com.welrovan.sidebar.adapter;

import android.animation.Animator;

import com.welrovan.sidebar.holder.IconViewHolder;

final class VisibilityAnimatorListener implements Animator.AnimatorListener {
    final SidebarAdapter adapter;
    final IconViewHolder holder;

    VisibilityAnimatorListener(SidebarAdapter sidebarAdapter, IconViewHolder iconViewHolder) {
        this.adapter = sidebarAdapter;
        this.holder = iconViewHolder;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.holder.icon.setVisibility(8);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.holder.icon.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.holder.icon.setVisibility(0);
    }
}
