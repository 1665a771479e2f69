/*
 * Main-thread callback that hands the owning b_2's listener a failed InitResult built from the
 * stored error.
 */
package com.facebook.ads.internal.dynamicloading;

final class c_2 implements Runnable {

    final b_2 b;

    final Throwable a;

    c_2(b_2 runnable, Throwable error) {
        b = runnable;
        this.a = error;
    }

    public final void run() {
        b.c.onInitialized(DynamicLoaderFactory.createErrorInitResult(a));
    }
}
