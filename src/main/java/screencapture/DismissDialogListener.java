package screencapture;

import android.content.DialogInterface;

/**
 * The positive button only dismisses; the permission request happens in the dismiss listener.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    final CaptureOnePixelActivity activity;

    DismissDialogListener(CaptureOnePixelActivity captureactivity) {
        this.activity = captureactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
