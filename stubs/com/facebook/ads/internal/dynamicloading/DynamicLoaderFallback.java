package com.facebook.ads.internal.dynamicloading;

import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.internal.api.AdViewApi;
import com.facebook.ads.internal.api.InterstitialAdApi;
import com.facebook.ads.internal.api.NativeAdsManagerApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here): the loader used in
 * fallback mode. Its apis are proxies answered by e: calls do nothing and return harmless
 * defaults, a listener set on an api is kept (in a), and a load call reports AdError.NO_FILL to
 * that listener on the main thread. The methods e looks for are taken by calling them on
 * recording proxies (g), which note the method last called in an a_2.
 */
public final class DynamicLoaderFallback {
    /** The listener set on each api proxy. */
    static final Map<Object, AdListener> a = Collections.synchronizedMap(new WeakHashMap<Object, AdListener>());

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DynamicLoaderFallback() {
    }

    /** The method last called on a recording proxy. */
    static final class a_2 {
        Method a;
    }

    static DynamicLoader makeFallbackLoader() {
        a_2 last = new a_2();
        List<Method> listenerSetters = new ArrayList<>();
        List<Method> loadCalls = new ArrayList<>();
        List<Method> creators = new ArrayList<>();

        DynamicLoader loader = proxy(DynamicLoader.class, new g(last));
        loader.createInterstitialAdApi(null, null, null);
        creators.add(last.a);
        loader.createAdViewApi(null, null, null, null);
        creators.add(last.a);
        loader.createNativeAdsManagerApi(null, null, 0);
        creators.add(last.a);

        InterstitialAdApi interstitial = proxy(InterstitialAdApi.class, new g(last));
        interstitial.setAdListener(null);
        listenerSetters.add(last.a);
        interstitial.loadAd();
        loadCalls.add(last.a);

        AdViewApi adView = proxy(AdViewApi.class, new g(last));
        adView.setAdListener(null);
        listenerSetters.add(last.a);
        adView.loadAd();
        loadCalls.add(last.a);

        NativeAdsManagerApi nativeAds = proxy(NativeAdsManagerApi.class, new g(last));
        nativeAds.setListener(null);
        listenerSetters.add(last.a);
        nativeAds.loadAds(null);
        loadCalls.add(last.a);

        // No api of this stand-in ties a second object to an ad, so e's two such methods are none.
        Map<Object, Ad> adsOfProxies = Collections.synchronizedMap(new WeakHashMap<Object, Ad>());
        return proxy(DynamicLoader.class, new e(listenerSetters, loadCalls, adsOfProxies, creators, null, null));
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(DynamicLoaderFallback.class.getClassLoader(), new Class[]{type}, handler));
    }

    /** Whether a called method is the known one (same name and parameter types). */
    static boolean isSameMethod(Method called, Method known) {
        return known != null && called.getName().equals(known.getName())
                && Arrays.equals(called.getParameterTypes(), known.getParameterTypes());
    }

    /**
     * Reports "no fill" for a load call on an api proxy to the listener set on it, with the ad the
     * proxy works for; false when no listener was set.
     */
    static boolean reportNoFill(Object proxy, Map ads) {
        final AdListener listener = a.get(proxy);
        if (listener == null) {
            return false;
        }
        final Ad ad = (Ad) ads.get(proxy);
        MAIN.post(() -> listener.onError(ad, AdError.NO_FILL));
        return true;
    }
}
