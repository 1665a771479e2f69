/*
 * InitResult that always reports failure, with its message derived from the stored error by
 * DynamicLoaderFactory.getErrorMessage.
 */
package com.facebook.ads.internal.dynamicloading;

import com.facebook.ads.AudienceNetworkAds;

final class d_2 implements AudienceNetworkAds.InitResult {

    final Throwable a;

    d_2(Throwable error) {
        this.a = error;
    }

    public final String getMessage() {
        return DynamicLoaderFactory.getErrorMessage(a);
    }

    public final boolean isSuccess() {
        return false;
    }
}
