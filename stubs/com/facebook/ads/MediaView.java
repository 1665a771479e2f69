package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.ads.internal.api.AdComponentView;
import com.facebook.ads.internal.dynamicloading.DynamicLoader;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

/**
 * Stand-in for Facebook Audience Network's MediaView (the SDK is not served here): the view of a
 * native ad's image or video. It asks the dynamic loader for its api; without the network's dex
 * (always, here) the loader is in fallback mode, no api is attached and the view is a plain
 * empty frame.
 */
public final class MediaView extends AdComponentView {
    public MediaView(Context context) {
        super(context);
        attachApi(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachApi(context);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachApi(context);
    }

    private void attachApi(Context context) {
        final DynamicLoader loader = DynamicLoaderFactory.makeLoader(context);
        attachAdComponentViewApi(loader::createMediaViewApi);
    }
}
