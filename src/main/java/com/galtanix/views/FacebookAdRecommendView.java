package com.galtanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtanix.model.RecommendAppItem;
import com.model.s10.launcher.R;

/**
 * The card that recommends one of our apps in the style of a Facebook native ad; its layout inflates it
 * as its root (BaseActivity removes it from the sliding menu on the back key). PopupAdDialog binds an
 * offer to it, finds its views, pads its content and shows the offer.
 */
public class FacebookAdRecommendView extends LinearLayout {
    private RecommendAppItem mItem;
    private ImageView mImageView;
    private TextView mTitleView;

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindItem(RecommendAppItem item) {
        mItem = item;
    }

    public void initViews() {
        mImageView = (ImageView) findViewById(R.id.recommend_image);
        mTitleView = (TextView) findViewById(R.id.recommend_title);
    }

    public void setContentPadding(int padding) {
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
    }

    /** Shows the bound offer: its app's name; the picture stays empty, as nothing fetches it. */
    public void refreshViews() {
        if (mItem != null && mTitleView != null) {
            mTitleView.setText(mItem.packageName);
        }
    }
}
