package com.facebook.ads.internal.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here), under the name
 * AdComponentView gives it: the parent api of one AdComponentView, which runs the view's own
 * FrameLayout behaviour through the view's static accessors.
 */
final class a_2 implements AdComponentViewParentApi {
    private final AdComponentView view;

    a_2(AdComponentView view) {
        this.view = view;
    }

    @Override
    public void onAttachedToWindow() {
        AdComponentView.access$5500(view);
    }

    @Override
    public void onDetachedFromWindow() {
        AdComponentView.access$8100(view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdComponentView.access$6300(view, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        AdComponentView.access$8200(view, measuredWidth, measuredHeight);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        AdComponentView.access$6500(view, changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AdComponentView.access$8000(view, hasFocus);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        AdComponentView.access$6600(view, child, index, params);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        AdComponentView.access$7300(view, params);
    }
}
