/*
 * Keeps one shared rewarded ad for callers that supply their own load and show callbacks. When
 * AdManager returns a controller, loading, readiness and showing go through it, and its events
 * reach the callbacks via ManagerVideoListener. Otherwise the manager creates a direct ad whose
 * events reach them via ManagerLoadCallback and ManagerAdCallback. Each event reads the callbacks
 * when it arrives, so setCallbacks must come before the events it is meant to catch.
 */
package com.jalriza;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lib.ch.ChargingVersionService;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.MixAdController;

public final class RewardedAdManager {

    private RewardedAdManager(final Context context) {
        context.getApplicationContext();
    }

    public static RewardedAdManager getInstance(final Context context) {
        if (instance == null) {
            instance = new RewardedAdManager(context);
        }

        // Refreshed on every call, so a null result moves later calls to the direct-ad path.
        instance.adProvider = (MixAdController) AdManager.getInstance(context).getRewardAd(context, instance.videoListener);

        return instance;
    }

    /**
     * Returns null without loading when the ad unit is empty or "0"; otherwise it starts the load
     * at once with a plain request and no extras.
     */
    private RewardedAd createAd(final Context context) {
        final String adUnitId = ChargingVersionService.getThemeAdmobReward(context);
        RewardedAd rewardedAd = null;

        if (!TextUtils.isEmpty(adUnitId) && !TextUtils.equals(adUnitId, "0")) {
            rewardedAd = new RewardedAd(context, adUnitId);
        }

        if (rewardedAd != null) {
            final RewardedAdLoadCallback loadCallback = new ManagerLoadCallback(this);
            rewardedAd.loadAd(new AdRequest.Builder().build(), loadCallback);
        }

        return rewardedAd;
    }

    /**
     * With a controller, any non-null ad is shown; the direct ad is shown only once loaded. shown
     * is set only when a show call was made, and release uses it to decide whether to reload.
     */
    public final void show(final Activity context) {
        if (adProvider != null) {
            RewardedVideoAd rewardedVideoAd = (RewardedVideoAd) adProvider.getAd();
            if (rewardedVideoAd != null) {
                rewardedVideoAd.show();
                shown = true;
            }
        } else if (rewardedAd != null && rewardedAd.isLoaded()) {
            // A new ManagerAdCallback for each show passes events to whatever adCallback is set
            // when they fire.
            final RewardedAdCallback adCallback = new ManagerAdCallback(this);
            rewardedAd.show(context, adCallback);
            shown = true;
        }
    }

    public final void setCallbacks(final RewardedAdLoadCallback loadCallback, final RewardedAdCallback adCallback) {
        this.loadCallback = loadCallback;
        this.adCallback = adCallback;
    }

    public final boolean isAdReady() {
        if (adProvider != null) {
            return adProvider.getAd() != null && ((RewardedVideoAd) adProvider.getAd()).isLoaded();
        } else if (System.currentTimeMillis() - loadedAt > 30 * 60 * 1000L) {
            return false;
        } else {
            return rewardedAd != null && rewardedAd.isLoaded();
        }
    }

    /**
     * Reloads only after a show, then clears the callbacks and destroys the controller's ad if
     * there is one. The reload starts before the callbacks are nulled, so its result reaches
     * nobody unless setCallbacks is called again.
     */
    public final void release(final Context context) {
        if (shown) {
            loadAd(context.getApplicationContext());
        }
        shown = false;
        adCallback = null;
        loadCallback = null;
        if (adProvider != null) {
            adProvider.destroy(context);
        }
    }

    /**
     * Returns true when a load was started: always with a controller, and on the direct path only
     * when an ad unit exists. Any earlier direct ad is replaced.
     */
    public final boolean loadAd(final Context context) {
        if (adProvider != null) {
            adProvider.refreshAd(context);
            return true;
        }
        rewardedAd = createAd(context);
        return rewardedAd != null;
    }

    private static RewardedAdManager instance;

    private RewardedAd rewardedAd;
    private MixAdController adProvider;

    RewardedAdLoadCallback loadCallback;
    RewardedAdCallback adCallback;
    /**
     * Time of the last successful load in milliseconds, -1 until the first one.
     */
    long loadedAt = -1;
    private boolean shown;

    /**
     * Created with the instance and handed to AdManager on every getInstance call.
     */
    private RewardedVideoAdListener videoListener = new ManagerVideoListener(this);
}
