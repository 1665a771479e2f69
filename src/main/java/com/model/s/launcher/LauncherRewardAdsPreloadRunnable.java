/*
 * Sets up ads for users who are not prime.
 */
package com.model.s.launcher;

import com.jalriza.RewardPanel;
import com.garnolia.ad.AdManager;
import com.model.s.launcher.util.AppUtil;

final class LauncherRewardAdsPreloadRunnable implements Runnable {
    final Launcher launcher;

    LauncherRewardAdsPreloadRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        // When no ad is available for the reward place, the theme switch on the reward panel is
        // enabled.
        if (!AppUtil.isPrimeUser(this.launcher) && AdManager.getInstance(this.launcher).getAdForPlace(this.launcher, "reward") == null) {
            RewardPanel.ThemeSwitch.setEnabled(true);
        }
        // Prime users skip preloading; others preload the chaye_4 and banner_4 places.
        if (!AppUtil.isPrimeUser(this.launcher)) {
            AdManager.getInstance(this.launcher).preloadAds(this.launcher, "chaye_4");
            AdManager.getInstance(this.launcher).preloadAds(this.launcher, "banner_4");
        }
    }
}
