package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's BillingClientStateListener: told when the connection to the
 * billing service is set up or lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
