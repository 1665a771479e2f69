/*
 * FrameLayout whose getLayoutParams ratchets its top and bottom margins upward. Each call records
 * the largest margin seen so far and raises any smaller current margin back to it, so once a
 * margin has grown, reading the params never lets it shrink.
 */
package com.model.s.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SettingContentView extends FrameLayout {
    /**
     * Largest margins seen so far; both start at 0.
     */
    int maxTopMargin;
    int maxBottomMargin;

    public SettingContentView(Context context) {
        super(context);
        this.maxTopMargin = 0;
        this.maxBottomMargin = 0;
    }

    public SettingContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxTopMargin = 0;
        this.maxBottomMargin = 0;
    }

    public SettingContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.maxTopMargin = 0;
        this.maxBottomMargin = 0;
    }

    /**
     * Every read changes the params object in place. For example, if the top margin was 40 and is
     * later set to 20, the next call puts it back to 40. Params without margins are returned
     * unchanged.
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        ViewGroup.LayoutParams lp = super.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) lp;
            if (params.topMargin < this.maxTopMargin) {
                params.topMargin = this.maxTopMargin;
            } else {
                this.maxTopMargin = params.topMargin;
            }
            if (params.bottomMargin < this.maxBottomMargin) {
                params.bottomMargin = this.maxBottomMargin;
            } else {
                this.maxBottomMargin = params.bottomMargin;
            }
        }
        return super.getLayoutParams();
    }

    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
