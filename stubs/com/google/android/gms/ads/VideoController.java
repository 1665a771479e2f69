package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoController (the SDK is not served here): the
 * video of a native ad. No ad loads with this stand-in, so no controller has video content and
 * its callbacks never run.
 */
public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** No ad loads here, so there is never a video. */
    public boolean hasVideoContent() {
        return false;
    }

    /** The events of an ad's video; each does nothing unless overridden. */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
