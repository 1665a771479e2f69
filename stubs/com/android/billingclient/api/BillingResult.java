package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's BillingResult: the response code of a billing call.
 */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
