package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play Billing's BillingClient. There is no Play Store billing service on this
 * machine, so the connection never comes up: setup reports BILLING_UNAVAILABLE, and purchase flows
 * and purchase queries answer SERVICE_DISCONNECTED. No purchase is ever made here; the app stays
 * unpaid.
 */
public final class BillingClient {

    /** Response codes of the billing calls. */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
    }

    /** Product types. */
    public @interface SkuType {
        String INAPP = "inapp";
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Tries to reach the billing service; the listener hears on the main thread that there is none. */
    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE));
            }
        });
    }

    /** The answer on its way is dropped. */
    public void endConnection() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Without a connection no purchase screen can be shown. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
    }

    /** Without a connection no owned purchase can be read. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
    }

    public static final class Builder {

        private Builder() {
        }

        /** No purchase ever comes from here for the listener to hear. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
