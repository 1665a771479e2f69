/*
 * Builds a paged walkthrough of four feature pages. It inflates its layout into itself, fills a
 * list with one PreviewLayout per feature id from 0 to 3, adds one indicator dot per page, and
 * then hands the list to the pager through PagerViewAdapter. The dots must exist before any page
 * is selected. On each page selection the listener walks the indicator panel's children and marks
 * as current only the one whose index matches the selected page.
 */
package com.model.s.launcher.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.model.s10.launcher.R;

import java.util.ArrayList;

public class PremiumPreview extends LinearLayout {

    private ViewPager mViewPager;
    LinearLayout mIndicatorLayout;
    private ArrayList<View> list;
    private Context mContext;

    private LayoutInflater mInflater;
    private TextView mFeatureText;

    private int mFeatureId = 0;

    public PremiumPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflating with attach set to true places the layout's views under this LinearLayout, so
        // the lookups below search the inflated tree.
        View view = mInflater.inflate(R.layout.prime_preview, this, true);

        mViewPager = (ViewPager) view.findViewById(R.id.viewpage);

        mIndicatorLayout = (LinearLayout) view.findViewById(R.id.indicator_panel);
        mFeatureText = (TextView) view.findViewById(R.id.feature_introduce);

        if (list == null) {
            list = new ArrayList<View>();
        } else {
            list.clear();
        }
        // The number passed picks each page's text in PreviewLayout, and the order of adds sets
        // page order, so page i shows feature i.
        PreviewLayout preview = new PreviewLayout(mContext, 0);
        list.add(preview);
        PreviewLayout chooseApps = new PreviewLayout(mContext, 1);
        list.add(chooseApps);
        PreviewLayout search = new PreviewLayout(mContext, 2);
        list.add(search);
        PreviewLayout favorite = new PreviewLayout(mContext, 3);
        list.add(favorite);
        // setupIndicator runs before the adapter is set and adds one dot per list entry, four
        // here, to match the four pages.
        setupIndicator();
        mViewPager.setAdapter(new PagerViewAdapter(list));
        // mFeatureId is 0 here, so the pager starts on page 0.
        mViewPager.setCurrentItem(mFeatureId);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, selecting page 2 gives dots 0, 1 and 3 the default image and dot 2
                // the current image; each child is cast to ImageView, so the panel must hold only
                // the dots added by setupIndicator.
                for (int j = 0; j < mIndicatorLayout.getChildCount(); j++) {
                    ImageView pointView_ = (ImageView) mIndicatorLayout
                            .getChildAt(j);
                    pointView_
                            .setImageResource((j == position ? R.drawable.ic_pageindicator_userguide_current
                                    : R.drawable.ic_pageindicator_userguide_default));
                }
            }
        });

    }

    /**
     * Each dot gets the same margin on the left and right, and starts with the image for page
     * mFeatureId; images are updated when a page is selected.
     */
    private void setupIndicator() {
        for (int i = 0; i < list.size(); i++) {
            ImageView pointView = new ImageView(mContext);
            pointView.setImageResource(i == mFeatureId ? R.drawable.ic_pageindicator_userguide_current
                    : R.drawable.ic_pageindicator_userguide_default);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = getResources().getDimensionPixelSize(
                    R.dimen.apps_customize_page_indicator_margin);
            lp.leftMargin = getResources().getDimensionPixelSize(
                    R.dimen.apps_customize_page_indicator_margin);
            mIndicatorLayout.addView(pointView, lp);
        }
    }

}
