/*
 * Initializes the dynamically loaded ads API while holding the DynamicLoaderFactory class lock,
 * making up to three attempts with 200 ms sleeps between failures. If all three fail, the listener
 * gets a failed result on the main thread through c_2, or the error is logged when there is no
 * listener; then the failure is reported and fallback mode is enabled.
 */
package com.facebook.ads.internal.dynamicloading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.MultithreadedBundleWrapper;

final class b_2 implements Runnable {

    final Context a;

    final MultithreadedBundleWrapper b;

    final AudienceNetworkAds.InitListener c;

    b_2(
            Context context,
            MultithreadedBundleWrapper settingsWrapper,
            AudienceNetworkAds.InitListener initListener) {
        this.a = context;
        this.b = settingsWrapper;
        this.c = initListener;
    }

    @SuppressLint("CatchGeneralException")
    public final void run() {
        synchronized (DynamicLoaderFactory.class) {
            // Up to three attempts; the last failure switches to fallback mode.
            for (int i = 0; i < 3; i++)
                try {
                    DynamicLoaderFactory.loadDynamicLoader(a).createAudienceNetworkAdsApi().initialize(a,
                            b, c);
                    break;
                } catch (Throwable e) {
                    if (i == 2) {
                        if (c != null) {
                            // The result is posted 100 ms later on the main looper, so the
                            // listener runs on the UI thread rather than the calling one.
                            new Handler(Looper.getMainLooper()).postDelayed(new c_2(this, e), 100L);
                        } else {
                            Log.e("FBAudienceNetwork",
                                    "Can't load Audience Network Dex. Please, check that audience_network.dex is inside of assets folder.",
                                    e);
                        }
                        DexLoadErrorReporter.reportDexLoadingIssue(a, DynamicLoaderFactory.getErrorMessage(e), 0.1D);
                        DynamicLoaderFactory.setFallbackMode(true);
                    } else {
                        SystemClock.sleep(200L);
                    }
                }
            // Cleared after either success or the final failure, while still inside the lock.
            DynamicLoaderFactory.b.set(false);
        }
    }
}
