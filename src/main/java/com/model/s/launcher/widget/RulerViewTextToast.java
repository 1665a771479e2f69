/*
 * Shows a fading bubble with the chosen index character inside a DragLayer. The constructor builds
 * two TextViews, each with an alpha 1→0 animator set whose end or cancel takes the view out of the
 * layer and drops its hardware layer. show first cancels both bubbles, then fills mText1 with the
 * text, or with the recent-history drawable when the text is "1". It then adds mText1 at the given
 * position and starts mAnim1. mText2 and mAnim2 are built and cancelled here but not shown by
 * show.
 */
package com.model.s.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.model.s.launcher.DragLayer;
import com.model.s.launcher.LauncherAnimUtils;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

public final class RulerViewTextToast {
    private AnimatorSet mAnim1;
    private AnimatorSet mAnim2;
    DragLayer mDragLayer;
    private Drawable mRecentDrawable;
    TextView mText1;
    TextView mText2;
    private int mTextBgSize;

    public RulerViewTextToast(Context c, DragLayer dragLayer) {
        this.mDragLayer = dragLayer;
        this.mText1 = new TextView(c);
        this.mText1.setTextSize(42.0f);
        // Side length in pixels of the square bubble that show lays out.
        this.mTextBgSize = (int) c.getResources().getDimension(R.dimen.container_fastscroll_popup_size);
        this.mText1.setTypeface(Typeface.DEFAULT_BOLD);
        // Black text on card-style pages, otherwise a fixed green.
        if (SettingData.getDrawerShowPagesAsCards(c)) {
            this.mText1.setTextColor(c.getResources().getColor(android.R.color.black));
        } else {
            this.mText1.setTextColor(Color.parseColor("#42bd56"));
        }
        this.mText1.setFocusable(false);
        this.mText1.setGravity(17);
        Drawable bgDrawable = c.getResources().getDrawable(R.drawable.container_fastscroll_popup_bg);
        DrawableCompat.setTint(bgDrawable, Color.parseColor("#ffffff"));
        this.mText1.setBackgroundDrawable(bgDrawable);
        this.mAnim1 = LauncherAnimUtils.createAnimatorSet();
        // Type 2 is a hardware layer, used while alpha animates; the listeners set it back to none
        // (0).
        this.mText1.setLayerType(2, null);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(this.mText1, "alpha", new float[]{1.0f, 0.0f});
        // The bubble stays for 200 ms, then fades over 500 ms before being removed.
        this.mAnim1.setStartDelay(200);
        oa1.setDuration(500);
        this.mAnim1.play(oa1);
        // Both end and cancel remove the view, so the bubble leaves the layer however its
        // animation stops.
        this.mAnim1.addListener(new Animator.AnimatorListener() {
            public final void onAnimationCancel(Animator arg0) {
                RulerViewTextToast.this.mText1.setLayerType(0, null);
                RulerViewTextToast.this.mDragLayer.removeView(RulerViewTextToast.this.mText1);
            }

            public final void onAnimationEnd(Animator arg0) {
                RulerViewTextToast.this.mText1.setLayerType(0, null);
                RulerViewTextToast.this.mDragLayer.removeView(RulerViewTextToast.this.mText1);
            }

            public final void onAnimationRepeat(Animator animation) {
            }

            public final void onAnimationStart(Animator animation) {
            }
        });
        this.mText2 = new TextView(c);
        this.mText2.setTextSize(64.0f);
        this.mText2.setTypeface(Typeface.DEFAULT_BOLD);
        this.mText2.setTextColor(c.getResources().getColor(17170443));
        this.mText2.setFocusable(false);
        this.mText2.setGravity(17);
        this.mAnim2 = LauncherAnimUtils.createAnimatorSet();
        this.mText2.setLayerType(2, null);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(this.mText2, "alpha", new float[]{1.0f, 0.0f});
        // The second bubble waits 1000 ms, then fades over 1000 ms.
        this.mAnim2.setStartDelay(1000);
        oa2.setDuration(1000);
        this.mAnim2.play(oa2);
        this.mAnim2.addListener(new Animator.AnimatorListener() {
            public final void onAnimationCancel(Animator arg0) {
                RulerViewTextToast.this.mText2.setLayerType(0, null);
                RulerViewTextToast.this.mDragLayer.removeView(RulerViewTextToast.this.mText2);
            }

            public final void onAnimationEnd(Animator arg0) {
                RulerViewTextToast.this.mText2.setLayerType(0, null);
                RulerViewTextToast.this.mDragLayer.removeView(RulerViewTextToast.this.mText2);
            }

            public final void onAnimationRepeat(Animator animation) {
            }

            public final void onAnimationStart(Animator animation) {
            }
        });
        this.mRecentDrawable = c.getResources().getDrawable(R.drawable.ic_menu_recent_history);
        // The history icon is tinted opaque white (-1) with SRC_IN.
        this.mRecentDrawable.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
    }

    public final void cancel() {
        if (this.mAnim1 != null) {
            this.mAnim1.cancel();
        }
        this.mDragLayer.removeView(this.mText1);
        // Alpha 0 keeps a view that is added again from showing at full opacity before show sets
        // its alpha.
        this.mText1.setAlpha(0.0f);
        if (this.mAnim2 != null) {
            this.mAnim2.cancel();
        }
        this.mDragLayer.removeView(this.mText2);
        this.mText2.setAlpha(0.0f);
    }

    public final void show(int[] position, String text) {
        // Cancelling first takes mText1 out of the layer, because adding a view that already has a
        // parent throws IllegalStateException.
        cancel();
        if (position != null) {
            if (TextUtils.equals("1", text)) {
                this.mText1.setText("");
                // Uses the height from the last layout; on a first show it is 0, so the icon
                // bounds are empty. For example, a height of 160 gives bounds (0, 40, 80, 120).
                int mRecentHeight = this.mText1.getHeight();
                this.mRecentDrawable.setBounds(0, mRecentHeight / 4, mRecentHeight / 2, (mRecentHeight / 4) * 3);
                this.mText1.setCompoundDrawables(null, this.mRecentDrawable, null, null);
            } else {
                this.mText1.setText(text);
                this.mText1.setCompoundDrawables(null, null, null, null);
            }
            this.mDragLayer.addView(this.mText1);
            DragLayer.LayoutParams lp1 = new DragLayer.LayoutParams(0, 0);
            lp1.width = this.mTextBgSize;
            lp1.height = this.mTextBgSize;
            // The bubble's right edge sits at position[0], and it is centered vertically on
            // position[1]. For example, (300, 500) with a size of 120 gives x 180 and y 440.
            lp1.x = position[0] - lp1.width;
            lp1.y = position[1] - (lp1.height / 2);
            lp1.customPosition = true;
            this.mText1.setLayoutParams(lp1);
            this.mText1.setAlpha(1.0f);
            this.mAnim1.start();
        }
    }
}
