package com.model.s.ad.billing;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.util.List;

/**
 * The prime state of the launcher and its prompts. Prime is the one-time Play purchase
 * "s_launcher_pro_onetime_buy"; it is recorded only when that purchase arrives from billing
 * (markPurchased). Free users meet the prime dialog at prime features (showPrimeOrRate) and now and
 * then elsewhere (maybeShowPrimeRateDialog); it offers the purchase and, until the user has rated
 * the app, a way to rate it on Google Play. Rating unlocks nothing.
 */
public final class PrimeRateManager {

    /** The product that makes a user prime. */
    public static final String SKU_PRIME = "s_launcher_pro_onetime_buy";
    /**
     * Where the purchase is recorded: its own file, outside the default preferences that the
     * settings back up and restore, so that no restored backup carries a purchase.
     */
    public static final String PREFS_PRIME_STATE = "prime_state";
    public static final String KEY_PRIME_PURCHASED = "prime_purchased";

    private static final String KEY_RATE_GO_TIME = "pref_prime_rate_go_time";
    private static final String KEY_HAS_RATED = "pref_prime_has_rated";
    private static final String KEY_PRIME_RATE_DIALOG_TIME = "pref_prime_rate_dialog_time";
    /** A rate counts when the user stayed away on Google Play at least this long. */
    private static final long RATE_MIN_AWAY_MILLIS = 15 * 1000L;
    /** The least time between two prompts under one key. */
    private static final long PRIME_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;

    private static PurchaseSession sPurchaseSession;

    private PrimeRateManager() {
    }

    /**
     * The gate of a prime feature: false for a prime user; otherwise shows the prime dialog and
     * returns true, and the caller leaves the feature closed.
     */
    public static boolean showPrimeOrRate(Activity activity) {
        if (AppUtil.isPrimeUser(activity)) {
            return false;
        }
        showPrimeDialog(activity);
        return true;
    }

    /**
     * Shows the prime dialog to a free user at most once a day; returns whether it was shown, in
     * which case the caller drops the click that led here.
     */
    public static boolean maybeShowPrimeRateDialog(Activity activity) {
        if (!isPrimeIntervalElapsed(activity, KEY_PRIME_RATE_DIALOG_TIME)) {
            return false;
        }
        showPrimeDialog(activity);
        return true;
    }

    /**
     * For a free user, whether a day has passed since this returned true for the key (the first
     * call only starts the clock). A true answer restarts the clock. Always false for a prime user.
     */
    public static boolean isPrimeIntervalElapsed(Context context, String key) {
        if (AppUtil.isPrimeUser(context)) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        long last = prefs.getLong(key, 0L);
        if (last == 0L) {
            prefs.edit().putLong(key, now).apply();
            return false;
        }
        if (now - last >= PRIME_INTERVAL_MILLIS || now < last) {
            prefs.edit().putLong(key, now).apply();
            return true;
        }
        return false;
    }

    /** Whether prime features are closed to this user. */
    public static boolean isPrimeBlocked(Activity activity) {
        return !AppUtil.isPrimeUser(activity);
    }

    /** Records the prime purchase; called when billing delivers the prime product. */
    public static void markPurchased(Context context) {
        context.getSharedPreferences(PREFS_PRIME_STATE, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_PRIME_PURCHASED, true).commit();
    }

    /**
     * Asks billing for the purchases the user already owns (a purchase made on another device or
     * before a reinstall) and records prime when the prime product is among them.
     */
    public static void refreshPrimeState(Context context) {
        if (!(context instanceof Activity) || AppUtil.isPrimeUser(context)) {
            return;
        }
        purchaseSession((Activity) context);
    }

    /**
     * Called when the user comes back to the launcher: a trip to Google Play started from the rate
     * button that lasted long enough counts as rated, after which the dialog stops offering it.
     */
    public static void reportRateTimeAndFlag(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long goTime = prefs.getLong(KEY_RATE_GO_TIME, 0L);
        if (goTime == 0L) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit().remove(KEY_RATE_GO_TIME);
        if (System.currentTimeMillis() - goTime >= RATE_MIN_AWAY_MILLIS) {
            editor.putBoolean(KEY_HAS_RATED, true);
        }
        editor.apply();
    }

    /** A purchase flow failed: offers to try again with the same billing connection. */
    public static void onPurchaseFailed(Activity activity, final BillingManager billingManager) {
        if (activity.isFinishing()) {
            return;
        }
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.purchase_failed_title)
                .setMessage(R.string.purchase_failed_message)
                .setPositiveButton(R.string.purchase_failed_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (billingManager != null) {
                            billingManager.launchPurchaseFlow(SKU_PRIME, BillingClient.SkuType.INAPP);
                        }
                    }
                })
                .setNegativeButton(R.string.purchase_failed_close, null)
                .show();
    }

    private static void showPrimeDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.prime_dialog_title)
                .setMessage(R.string.prime_dialog_message)
                .setPositiveButton(R.string.prime_dialog_upgrade, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        purchaseSession(activity).launchPurchase();
                    }
                });
        boolean hasRated = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(KEY_HAS_RATED, false);
        if (hasRated) {
            dialog.setNegativeButton(R.string.prime_dialog_not_now, null);
        } else {
            dialog.setNegativeButton(R.string.prime_dialog_rate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putLong(KEY_RATE_GO_TIME, System.currentTimeMillis()).apply();
                    AppUtil.gotoGooglePlay(activity, activity.getPackageName());
                }
            });
        }
        dialog.show();
    }

    private static PurchaseSession purchaseSession(Activity activity) {
        if (sPurchaseSession == null || sPurchaseSession.activity != activity) {
            if (sPurchaseSession != null) {
                sPurchaseSession.end();
            }
            sPurchaseSession = new PurchaseSession(activity);
        }
        return sPurchaseSession;
    }

    /**
     * The billing connection of one activity: records prime when the prime product arrives, offers
     * a retry when a purchase flow fails, and closes with the activity.
     */
    private static final class PurchaseSession extends BroadcastReceiver
            implements BillingManager.PurchaseListener, Application.ActivityLifecycleCallbacks {
        final Activity activity;
        final BillingManager billingManager;
        private final String failAction;

        PurchaseSession(Activity activity) {
            this.activity = activity;
            // The failure broadcast BillingManager sends for this activity.
            failAction = activity.getClass().getName() + activity.getPackageName() + ".SEND_PURCHASE_FAIL_INTENT";
            IntentFilter filter = new IntentFilter(failAction);
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(this, filter);
            }
            activity.getApplication().registerActivityLifecycleCallbacks(this);
            billingManager = new BillingManager(activity, this);
        }

        void launchPurchase() {
            billingManager.launchPurchaseFlow(SKU_PRIME, BillingClient.SkuType.INAPP);
        }

        void end() {
            billingManager.destroy();
            try {
                activity.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (sPurchaseSession == this) {
                sPurchaseSession = null;
            }
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            for (Purchase purchase : purchases) {
                if (TextUtils.equals(purchase.getSku(), SKU_PRIME)) {
                    markPurchased(activity);
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), failAction)) {
                onPurchaseFailed(activity, billingManager);
            }
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                end();
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
