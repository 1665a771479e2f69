/*
 * Video lifecycle callback for an ad's video controller; when playback ends it only runs the base
 * callback's behaviour.
 */
package com.model.clean.widget;

import com.google.android.gms.ads.VideoController;

final class AdVideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks {
    final ClearAdDialogActivity activity;

    AdVideoLifecycleCallback(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
    }
}
