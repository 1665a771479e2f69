package com.facebook.ads.internal.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here): the behaviour a
 * dynamic loader attaches to an AdComponentView. It takes over the view's lifecycle, measure and
 * layout calls, and reaches the view's own (FrameLayout) behaviour through the parent api.
 */
public interface AdComponentViewApi {
    void onAttachedToView(AdComponentView view, AdComponentViewParentApi parentApi);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onWindowFocusChanged(boolean hasFocus);

    void onVisibilityChanged(View changedView, int visibility);

    void setLayoutParams(ViewGroup.LayoutParams params);
}
