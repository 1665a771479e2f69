/*
 * Handles the prime button on the incentive activity. It asks the activity to show instructions
 * and request an ad, then logs the click. If the activity's ad helper then reports an ad ready, it
 * plays it. Otherwise it swaps the container for the banner view, hides the close button, and
 * loads an ad or falls back.
 */
package com.jalriza;

import android.view.View;

import com.galtanix.stats.EventLogger;

final class PrimeClickListener implements View.OnClickListener {

    final IncentiveActivity activity;

    PrimeClickListener(IncentiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.showInstructionsAndRequestAd();
        EventLogger.log(activity.getApplicationContext(), "admob_incent_click_position_para", "prime");
        // Readiness is read after showInstructionsAndRequestAd has run.
        if (!activity.adHelper.isAdReady()) {
            activity.container.setVisibility(View.GONE);
            activity.bannerView.setVisibility(View.VISIBLE);
            activity.closeButton.setVisibility(View.GONE);
            activity.loadAdOrShowFallback();
            EventLogger.log(activity.getApplicationContext(), "admob_incent_click_has_ad_or_no_para", "noad");
        } else {
            EventLogger.log(activity.getApplicationContext(), "admob_incent_click_has_ad_or_no_para", "hasad");
            activity.playRewardedAd();
        }
    }
}
