/*
 * Handles taps on the prime view. A non-prime user starts the in-app purchase of the one-time SKU
 * through the activity's BillingManager, while a prime user sees a toast and the screen closes.
 */
package com.model.s.ad;

import android.view.View;
import android.widget.Toast;

import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

final class PrimeClickListener implements View.OnClickListener {
    final MyIncentiveActivity activity;

    PrimeClickListener(MyIncentiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtil.isPrimeUser(activity)) {
            if (activity.billingManager != null) {
                activity.billingManager.launchPurchaseFlow("s_launcher_pro_onetime_buy", "inapp");
            }
        } else {
            Toast.makeText(activity, R.string.prime_user, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
