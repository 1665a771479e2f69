package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.MultithreadedBundleWrapper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here): makes the dynamic
 * loader that the network's public classes work through. The network proper would come as the
 * dex asset audience_network.dex, which this build does not carry (and this stand-in could not
 * load), so loading fails: initialization (b_2, on a thread of its own) retries, reports and
 * switches to fallback mode, and from then on makeLoader hands out DynamicLoaderFallback's loader,
 * whose ads report "no fill".
 */
public final class DynamicLoaderFactory {
    private static final String AUDIENCE_NETWORK_DEX = "audience_network.dex";

    /** Set while an initialization (b_2) runs, so that a second one does not start meanwhile. */
    static final AtomicBoolean b = new AtomicBoolean(false);

    private static volatile boolean fallbackMode;
    private static DynamicLoader fallbackLoader;

    private DynamicLoaderFactory() {
    }

    /** Starts the network's initialization unless one is running; the listener hears its outcome. */
    public static void initialize(Context context, MultithreadedBundleWrapper settings,
            AudienceNetworkAds.InitListener listener) {
        if (b.compareAndSet(false, true)) {
            new Thread(new b_2(context.getApplicationContext(), settings, listener), "AudienceNetworkInit").start();
        }
    }

    /** The loader to work through: the network's own, or the fallback one once that fails. */
    public static synchronized DynamicLoader makeLoader(Context context) {
        if (!fallbackMode) {
            try {
                return loadDynamicLoader(context);
            } catch (Throwable e) {
                Log.w("FBAudienceNetwork", "Can't load Audience Network Dex, ads fall back to no fill.");
                DexLoadErrorReporter.reportDexLoadingIssue(context, getErrorMessage(e), 0.1D);
                setFallbackMode(true);
            }
        }
        if (fallbackLoader == null) {
            fallbackLoader = DynamicLoaderFallback.makeFallbackLoader();
        }
        return fallbackLoader;
    }

    public static boolean isFallbackMode() {
        return fallbackMode;
    }

    public static void setFallbackMode(boolean fallback) {
        fallbackMode = fallback;
    }

    /** Loads the network's own loader from its dex asset; throws when it can't. */
    static DynamicLoader loadDynamicLoader(Context context) throws Exception {
        // Throws FileNotFoundException when the app carries no dex, as this build does.
        context.getAssets().open(AUDIENCE_NETWORK_DEX).close();
        throw new UnsupportedOperationException(AUDIENCE_NETWORK_DEX + " can't be loaded by this stand-in");
    }

    /** The failure's text for reports and init results: its stack trace. */
    static String getErrorMessage(Throwable error) {
        StringWriter text = new StringWriter();
        error.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    static AudienceNetworkAds.InitResult createErrorInitResult(Throwable error) {
        return new d_2(error);
    }
}
