package screencapture;

import android.content.DialogInterface;

/**
 * Asks for both storage permissions after the explanation dialog closes.
 */
final class PermissionRequestListener implements DialogInterface.OnDismissListener {
    final CaptureOnePixelActivity activity;

    PermissionRequestListener(CaptureOnePixelActivity captureactivity) {
        this.activity = captureactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        // Code 111 must equal CaptureOnePixelActivity.requestCode.
        this.activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 111);
    }
}
