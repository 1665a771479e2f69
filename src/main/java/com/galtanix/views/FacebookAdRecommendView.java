package com.galtanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The card that recommends one of our apps in the style of a Facebook native ad; its layout inflates it
 * as its root. Only the type is used so far (BaseActivity removes it from the sliding menu on the back
 * key); PopupAdDialog's members (bindItem, initViews, setContentPadding, refreshViews) come in with it.
 */
public class FacebookAdRecommendView extends LinearLayout {
    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
