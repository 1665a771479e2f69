package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's NativeAdView (the SDK is not served here): render
 * builds the view of a native ad. The ads of this stand-in carry no assets, so the view is an
 * empty frame.
 */
public final class NativeAdView extends FrameLayout {
    private final NativeAd nativeAd;

    private NativeAdView(Context context, NativeAd nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
    }

    public static View render(Context context, NativeAd nativeAd) {
        return new NativeAdView(context, nativeAd);
    }
}
