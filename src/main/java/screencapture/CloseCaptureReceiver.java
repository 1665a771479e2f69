package screencapture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Finishes the capture activity when the package's close broadcast arrives.
 */
final class CloseCaptureReceiver extends BroadcastReceiver {
    final CaptureOnePixelActivity activity;

    CloseCaptureReceiver(CaptureOnePixelActivity captureactivity) {
        this.activity = captureactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is checked again because the receiver's filter is the only other guard.
        if (TextUtils.equals(action, this.activity.getPackageName() + ".close_capture_activity")) {
            this.activity.finish();
        }
    }
}
