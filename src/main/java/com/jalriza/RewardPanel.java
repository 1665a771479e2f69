/*
 * A single shared panel offers to unlock a theme in return for watching a rewarded ad. It uses the
 * ad controller from AdManager when one is returned and otherwise loads a direct rewarded ad
 * itself. getInstance builds the panel once, then on every call refreshes the controller and maps
 * its load state onto the panel's state. attachTo places the view and showPanel reveals it, maybe
 * requesting an ad. The click listeners and ad callbacks in this package then read and write the
 * package-private fields to drive loading, showing, fallback and reward, while the unlock flag
 * lives in shared preferences.
 */
package com.jalriza;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtanix.stats.EventLogger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lib.ch.ChargingVersionService;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.MixAdController;

import java.lang.ref.WeakReference;

public final class RewardPanel {

    /**
     * Called after each hidePanel call: true when that call hid a visible panel, false when the
     * panel was already hidden.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(final boolean hidePendingShow);
    }

    /**
     * Set by a reward event and cleared only by resetRewarded; while it is set, closing an ad does
     * not start a new load.
     */
    boolean rewarded;
    /**
     * Placement and product values sent with each statistics report.
     */
    String themeName = "theme_download";
    public String extraData = "";
    public RewardPanel.VisibilityListener visibilityListener;
    /**
     * Static lock used only by attachTo around detaching the root view.
     */
    private static final Object lock = new Object();

    /**
     * Passed to AdManager on every getInstance call, so the controller's events reach
     * PanelVideoListener.
     */
    private RewardedVideoAdListener videoListener;

    /**
     * Application context, which lives as long as the process, so the long-lived singleton does
     * not hold the caller's context.
     */
    Context appContext;
    /**
     * Held weakly so the singleton does not keep a finished activity alive. Showing needs it, and
     * a cleared or unset reference skips showing.
     */
    WeakReference<Activity> activityRef;

    /**
     * When this is non-null, loading, readiness checks and showing all go through it and
     * rewardedAd is not consulted.
     */
    MixAdController adProvider;
    /**
     * Direct ad, used only while adProvider is null; set back to null after a failed load.
     */
    RewardedAd rewardedAd;

    private TextView messageView;
    private ViewGroup rootView;
    /**
     * adContainer holds the offer and, at index 0 once created, the fallback message. loadingView
     * is shown while an ad is awaited.
     */
    ViewGroup adContainer;
    View loadingView;
    /**
     * Field names differ from the view ids: loadingView is bannerView, detailView is
     * placeholderView, claimButton is actionView and dismissButton is closeButton.
     */
    View dismissButton;
    private View detailView;
    private View claimButton;
    private ImageView iconView;

    RewardedAdLoadCallback loadCallback;
    RewardedAdCallback adCallback;

    /**
     * NONE means nothing is requested or the last ad was used. FAILED means loading was impossible
     * or failed. LOADING means a request is in flight, and READY means an ad is loaded.
     */
    static int STATE_NONE = 0;
    static int STATE_FAILED = 1;
    static int STATE_LOADING = 2;
    static int STATE_READY = 3;

    /**
     * Written by requestAd, showFallbackMessage, the callbacks, attachTo and getInstance;
     * showPanel and claim taps branch on it.
     */
    int state = STATE_NONE;
    /**
     * True once a shown ad has closed; claim taps clear it so a later load can show itself.
     */
    boolean adClosed;
    /**
     * Set when the claim button is tapped during LOADING, so the load callbacks show the ad as
     * soon as it arrives; attachTo and release clear it.
     */
    boolean pendingShow;

    private static RewardPanel instance;

    /**
     * Builds the panel on the first call, with that caller's context. Example: a controller
     * reporting "loading" sets state to LOADING. An unknown loadState leaves state unchanged, and
     * so does a null controller, though adProvider is then replaced with null.
     */
    public static RewardPanel getInstance(Context context) {
        if (instance == null) {
            instance = new RewardPanel(context);
        }

        // Runs on every call, so the controller can change or become null between calls.
        instance.adProvider = (MixAdController) AdManager.getInstance(context).getRewardAd(context, instance.videoListener);

        if (instance.adProvider != null) {
            switch (instance.adProvider.loadState) {
                case "none":
                    instance.state = STATE_NONE;
                    break;
                case "loading":
                    instance.state = STATE_LOADING;
                    break;
                case "suc":
                    instance.state = STATE_READY;
                    break;
                case "fail":
                    instance.state = STATE_FAILED;
                    break;
            }
        }

        return instance;
    }

    /**
     * The callbacks are created before requestAd runs below, so the load it starts can use
     * loadCallback.
     */
    private RewardPanel(Context context) {

        videoListener = new PanelVideoListener(this);
        loadCallback = new PanelLoadCallback(this);
        adCallback = new PanelAdCallback(this);

        appContext = context.getApplicationContext();

        // The root view starts inside this inflated wrapper, so even the first attachTo detaches
        // it and resets state to NONE.
        ViewGroup layoutContainer = (ViewGroup) LayoutInflater.from(appContext).inflate(R.layout.rewardLayout, null);
        ViewGroup view = layoutContainer.findViewById(R.id.rewardView);
        rootView = view;
        adContainer = view.findViewById(R.id.container);
        loadingView = rootView.findViewById(R.id.bannerView);
        detailView = rootView.findViewById(R.id.placeholderView);
        claimButton = rootView.findViewById(R.id.actionView);
        iconView = rootView.findViewById(R.id.iconView);
        dismissButton = rootView.findViewById(R.id.closeButton);

        rootView.setOnClickListener(new PanelClickListener(this));
        dismissButton.setOnClickListener(new CloseClickListener(this));

        // adProvider is still null here, because getInstance assigns it only after construction,
        // so this first request always takes the direct-ad path.
        requestAd();

        claimButton.setOnClickListener(new RewardClickListener(this));

        // A "show" statistic is reported once, at construction, not on each showPanel.
        AdStatistics.StatisticsParams statisticsParams = new AdStatistics.StatisticsParams();
        statisticsParams.adSource = "admob";
        statisticsParams.adType = "video";
        statisticsParams.adPlacement = themeName;
        statisticsParams.productName = extraData;
        statisticsParams.adAction = "show";
        AdStatistics.report(adContainer.getContext(), statisticsParams);
        EventLogger.log(appContext, "admob_incent_show_position_para", "theme");
    }

    /**
     * commit writes synchronously. MODE_MULTI_PROCESS makes getSharedPreferences recheck the file
     * for changes made by other processes.
     */
    public static void unlockTheme(final Context context) {
        context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit().putBoolean("unlock_theme", true).commit();
    }

    public static void lockTheme(final Context context) {
        context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit().putBoolean("unlock_theme", false).commit();
    }

    /**
     * Clears the links to the activity, controller and listener and any pending show, but keeps
     * the instance, its state and any loaded direct ad for the next getInstance.
     */
    public static void release() {
        if (instance != null) {
            try {
                instance.pendingShow = false;
                instance.visibilityListener = null;
                instance.activityRef = null;
                instance.adProvider = null;
            } catch (final Exception ex) {
            }
        }
    }

    public static boolean isThemeUnlocked(final Context context) {
        return context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("unlock_theme", false);
    }


    /**
     * Uses the controller when present; otherwise starts one direct load, skipping the call while
     * an earlier direct load is still pending or has loaded.
     */
    final void requestAd() {
        if (adProvider != null) {
            if (!((RewardedVideoAd) adProvider.getAd()).isLoaded()) {
                // With a controller, LOADING is set after refreshAd, and the result arrives
                // through videoListener.
                adProvider.refreshAd(appContext);
                state = STATE_LOADING;
            } else {
                state = STATE_READY;
            }
            return;
        } else if (rewardedAd != null && !isAdReady()) {
            // an earlier request has not produced a loaded ad yet
            return;
        } else if (rewardedAd != null) {
            // the direct ad is already loaded and can be shown as is
            state = STATE_READY;
            return;
        }

        final String appId = ChargingVersionService.getAdMobAppid(appContext);

        if (!TextUtils.isEmpty(appId)) {
            MobileAds.initialize(appContext, appId);
        }

        final String adUnitId = ChargingVersionService.getThemeAdmobReward(appContext);

        // A unit id of "0" counts as missing, so no request is sent and the panel falls back.
        if (TextUtils.isEmpty(adUnitId) || TextUtils.equals(adUnitId, "0")) {
            showFallbackMessage();
            return;
        }

        // Set before the load starts, so a claim tap in the meantime takes the pending-show
        // branch.
        state = STATE_LOADING;

        final Bundle extras = new Bundle();

        extras.putBoolean("_noRefresh", true);

        final AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // A new RewardedAd is made for each direct request, and its result arrives in
        // PanelLoadCallback.
        rewardedAd = new RewardedAd(appContext, adUnitId);
        rewardedAd.loadAd(request, loadCallback);
    }

    /**
     * Creates the message view once, at index 0 of adContainer, hidden unless a show is pending.
     * Only while the loading view is up does it replace the panel content with the message alone.
     * Otherwise only state changes to FAILED, which makes the next claim tap request again.
     */
    final void showFallbackMessage() {

        if (messageView == null) {

            messageView = (TextView) LayoutInflater.from(appContext).inflate(R.layout.fallbackLayout, adContainer, false);
            adContainer.addView(messageView, 0);

            if (!pendingShow) {
                messageView.setVisibility(View.GONE);
            }
        }

        if (loadingView.getVisibility() == View.VISIBLE) {
            messageView.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            claimButton.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
            dismissButton.setVisibility(View.GONE);
        }

        state = STATE_FAILED;
    }

    /**
     * Until this is called, activityRef is null and every show path skips showing; release clears
     * it again.
     */
    public final void setActivity(Activity activityContext) {
        activityRef = new WeakReference<Activity>(activityContext);
    }

    /**
     * Moves the panel to a new parent; detaching resets state to NONE, so the next showPanel
     * runs requestAd again, which keeps an ad already loaded.
     */
    public final void attachTo(ViewGroup viewGroup) {

        // Checked here without the lock and again inside it before removing.
        if (rootView.getParent() != null) {
            synchronized (lock) {
                if (rootView != null && rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                    state = STATE_NONE;
                    pendingShow = false;
                }
            }
        }

        // Added last to the new parent and raised to the top of its drawing order.
        viewGroup.addView(rootView);
        rootView.bringToFront();
        // Cleared even when the view had no previous parent.
        pendingShow = false;
    }

    /**
     * Returns true only when this call hid a visible panel; the listener gets the same value
     * either way.
     */
    public final boolean hidePanel() {
        if (rootView.getVisibility() != View.GONE) {
            rootView.setVisibility(View.GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(true);
            }
            return true;
        }

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }

        return false;
    }

    /**
     * Requests an ad only in NONE. In READY it just reveals the offer, and in LOADING or FAILED
     * the inner views stay as they were last set. Example: after a reward, state NONE runs
     * requestAd, which either keeps an already loaded direct ad (READY) or starts a new load
     * (LOADING) while the offer is shown.
     */
    public final void showPanel() {
        rootView.setVisibility(View.VISIBLE);
        if (state == STATE_NONE) {
            requestAd();
            loadingView.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            claimButton.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.VISIBLE);
            dismissButton.setVisibility(View.VISIBLE);
            if (messageView != null) {
                messageView.setVisibility(View.GONE);
            }
        } else if (state == STATE_READY) {
            loadingView.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            claimButton.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.VISIBLE);
            dismissButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the controller's ad when a controller is set, otherwise the direct ad, with no age
     * limit.
     */
    public final boolean isAdReady() {
        if (adProvider != null) {
            return adProvider.getAd() != null && ((RewardedVideoAd) adProvider.getAd()).isLoaded();
        }

        return rewardedAd != null && rewardedAd.isLoaded();
    }

    public final void resetRewarded() {
        rewarded = false;
    }

    public final boolean isRewarded() {
        return rewarded;
    }

    /**
     * Process-wide flag, on by default, kept in a static field and so back to on whenever the
     * process restarts.
     */
    public static final class ThemeSwitch {
        private static boolean enabled = true;

        public static void setEnabled(final boolean enabled) {
            ThemeSwitch.enabled = enabled;
        }

        public static boolean isEnabled() {
            return enabled;
        }
    }
}
