package com.model.s.ad.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps Google Play Billing for one activity: connects on creation and reads the purchases the
 * user already owns, starts purchase flows, and hands every purchase that arrives to its
 * PurchaseListener. A purchase flow that fails is broadcast to the activity that started it, under
 * the action activity class name + package name + ".SEND_PURCHASE_FAIL_INTENT".
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface PurchaseListener {
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity mActivity;
    private final PurchaseListener mPurchaseListener;
    private BillingClient mBillingClient;
    private boolean mServiceConnected;
    private boolean mConnecting;
    // Requests made before the connection is up; they run once it is, or fail when it can't be made.
    private final List<Runnable> mPendingRequests = new ArrayList<>();
    private final List<Runnable> mPendingFailures = new ArrayList<>();

    public BillingManager(Activity activity, PurchaseListener purchaseListener) {
        mActivity = activity;
        mPurchaseListener = purchaseListener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // The purchases already owned are read as soon as the service answers.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                queryPurchases();
            }
        }, null);
    }

    /** Starts the store's purchase screen for the product; a flow that can't start is reported as failed. */
    public void launchPurchaseFlow(final String skuId, final String skuType) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams params = BillingFlowParams.newBuilder().setSku(skuId).setType(skuType).build();
                BillingResult result = mBillingClient.launchBillingFlow(mActivity, params);
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    sendPurchaseFailed();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                sendPurchaseFailed();
            }
        });
    }

    /** Hands the purchases the user owns to the listener. */
    public void queryPurchases() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && result.getPurchasesList() != null) {
            mPurchaseListener.onPurchasesUpdated(result.getPurchasesList());
        }
    }

    public void destroy() {
        mPendingRequests.clear();
        mPendingFailures.clear();
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
        mServiceConnected = false;
        mConnecting = false;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                mPurchaseListener.onPurchasesUpdated(purchases);
            }
        } else if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancel by the user is not a failure; everything else is.
            sendPurchaseFailed();
        }
    }

    private void executeServiceRequest(Runnable request, Runnable onFailure) {
        if (mBillingClient == null) {
            if (onFailure != null) {
                onFailure.run();
            }
            return;
        }
        if (mServiceConnected) {
            request.run();
            return;
        }
        mPendingRequests.add(request);
        if (onFailure != null) {
            mPendingFailures.add(onFailure);
        }
        if (!mConnecting) {
            mConnecting = true;
            startServiceConnection();
        }
    }

    private void startServiceConnection() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                mConnecting = false;
                List<Runnable> requests = new ArrayList<>(mPendingRequests);
                List<Runnable> failures = new ArrayList<>(mPendingFailures);
                mPendingRequests.clear();
                mPendingFailures.clear();
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mServiceConnected = true;
                    for (Runnable request : requests) {
                        request.run();
                    }
                } else {
                    for (Runnable failure : failures) {
                        failure.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mServiceConnected = false;
            }
        });
    }

    private void sendPurchaseFailed() {
        Intent intent = new Intent(mActivity.getClass().getName() + mActivity.getPackageName()
                + ".SEND_PURCHASE_FAIL_INTENT");
        intent.setPackage(mActivity.getPackageName());
        mActivity.sendBroadcast(intent);
    }
}
