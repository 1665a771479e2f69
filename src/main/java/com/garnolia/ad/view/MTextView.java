package com.garnolia.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text of a native ad's layout (headline, body, call to action, advertiser, store, price), as
 * MixNativeAdView finds them; a plain TextView to inflate.
 */
public class MTextView extends TextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
