package com.welrovan.theme.store.progress;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The HTTP client the store loads its preview images with, caching them in the app's cache folder.
 */
public final class OkHttpClientFactory {

    private static final long CACHE_SIZE = 20L * 1024 * 1024;

    private OkHttpClientFactory() {
    }

    public static OkHttpClient create(Context context) {
        return new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "theme-previews"), CACHE_SIZE))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }
}
