/*
 * Adds a prime purchase option to the incentive screen. onCreate shows the prime view and creates
 * a BillingManager whose listener marks the user as purchased when the one-time SKU appears. It
 * also registers a receiver that passes purchase-failure broadcasts to PrimeRateManager along with
 * the current BillingManager. PrimeClickListener starts the purchase flow, and onDestroy releases
 * the BillingManager and unregisters the receiver.
 */
package com.model.s.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalriza.IncentiveActivity;
import com.android.billingclient.api.Purchase;
import com.model.s.ad.billing.BillingManager;
import com.model.s.ad.billing.PrimeRateManager;
import com.model.s10.launcher.R;

import java.lang.ref.WeakReference;
import java.util.List;

@Deprecated
public class MyIncentiveActivity extends IncentiveActivity {

    private View primeView;
    private PurchaseFailReceiver purchaseFailReceiver;
    BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        primeView = findViewById(R.id.reward_prime);
        primeView.setVisibility(View.VISIBLE);

        // This must be set before PrimeClickListener can launch a purchase; a tap while
        // billingManager is null does nothing.
        billingManager = new BillingManager(this,new PurchaseListener(this));

        // The action is the class name followed by a fixed suffix, so a sender must build the same
        // string for the broadcast to arrive.
        if (purchaseFailReceiver == null) {
            purchaseFailReceiver = new PurchaseFailReceiver();
            IntentFilter filter = new IntentFilter(MyIncentiveActivity.class.getName() + "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT");
            registerReceiver(purchaseFailReceiver, filter);
        }

        primeView.setOnClickListener(new PrimeClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingManager != null) {
            billingManager.destroy();
        }
        if (purchaseFailReceiver != null) {
            // Unregistration errors are swallowed so that teardown always finishes.
            try {
                unregisterReceiver(purchaseFailReceiver);
            } catch (Exception e) {
            }
        }
    }

    static final class PurchaseListener implements BillingManager.PurchaseListener {

        /**
         * Held weakly, so pending billing callbacks do not keep a destroyed activity alive; once
         * the reference is cleared, the callback returns without acting.
         */
        WeakReference<MyIncentiveActivity> activityRef;

        PurchaseListener(MyIncentiveActivity activityRef) {
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public final void onPurchasesUpdated(List<Purchase> purchases) {
            MyIncentiveActivity activity = activityRef.get();
            if (activity == null) return;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // Only the one-time SKU marks the purchase; other SKUs in the list are
                    // ignored, and a null list does nothing.
                    if (TextUtils.equals(purchase.getSku(), "s_launcher_pro_onetime_buy")) {
                        PrimeRateManager.markPurchased((Context) activity);
                    }
                }
            }
        }
    }

    private final class PurchaseFailReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The cast relies on the receiver being delivered with the activity that registered
            // it.
            MyIncentiveActivity activity = (MyIncentiveActivity) context;
            BillingManager billingManager = activity.billingManager;
            if (TextUtils.equals(intent.getAction(), MyIncentiveActivity.class.getName() + "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT")) {
                PrimeRateManager.onPurchaseFailed(activity, billingManager);
            }
        }
    }
}
