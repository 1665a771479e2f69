package com.facebook.ads.internal.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here): an
 * AdComponentView's own FrameLayout behaviour, handed to the api attached to it, which has taken
 * over those calls.
 */
public interface AdComponentViewParentApi {
    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void setMeasuredDimension(int measuredWidth, int measuredHeight);

    void onVisibilityChanged(View changedView, int visibility);

    void onWindowFocusChanged(boolean hasFocus);

    void addView(View child, int index, ViewGroup.LayoutParams params);

    void setLayoutParams(ViewGroup.LayoutParams params);
}
