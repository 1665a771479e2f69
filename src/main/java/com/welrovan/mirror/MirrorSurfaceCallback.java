/*
 * Ties the front camera's lifetime to the preview surface of MirrorActivity. The camera is opened
 * when the surface appears, previewed on each size or format change, and released when the surface
 * goes away. The three callbacks share no state of their own and work only through the activity's
 * camera field.
 */
package com.welrovan.mirror;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.welrovan.screencapture.R;

final class MirrorSurfaceCallback implements SurfaceHolder.Callback {

    final MirrorActivity activity;

    MirrorSurfaceCallback(MirrorActivity mirrorActivity) {
        activity = mirrorActivity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        String str = MirrorActivity.LOG_TAG;

        if (activity.camera != null) {
            activity.startCameraPreview(holder);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        String str = MirrorActivity.LOG_TAG;

        // Without camera permission nothing is opened, so activity.camera stays as it was and
        // surfaceChanged skips the preview when it is null.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            try {
                activity.camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                activity.camera.setDisplayOrientation(90);
            } catch (Exception exception) {
                // A failed open shows the errorMessage toast and leaves camera unassigned by this
                // call.
                Toast.makeText(activity, R.string.errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        activity.releaseCamera();
    }
}
