package com.model.wallpaper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The transparent live wallpaper: the back camera's picture fills the home screen, so the phone
 * looks see-through. The camera runs only while the wallpaper is visible. Without the camera
 * permission the wallpaper stays black and asks the launcher to request it.
 */
public class TransparentWpaperService extends WallpaperService {
    /** The launcher asks for the camera permission when it gets this (LauncherBroadcastReceiver). */
    public static final String ACTION_REQUEST_CAMERA_PERMISSION = "com.model.s10.launcher.request_camera_permisson";

    @Override
    public Engine onCreateEngine() {
        return new CameraEngine();
    }

    static boolean hasCameraPermission(Context context) {
        return Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    class CameraEngine extends Engine {
        Camera mCamera;
        boolean mPermissionRequested;

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                startPreview();
            } else {
                stopPreview();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            if (isVisible()) {
                stopPreview();
                startPreview();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            stopPreview();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            stopPreview();
            super.onDestroy();
        }

        void startPreview() {
            if (mCamera != null) {
                return;
            }
            Context context = TransparentWpaperService.this;
            if (!hasCameraPermission(context)) {
                drawBlack();
                if (!mPermissionRequested) {
                    mPermissionRequested = true;
                    Intent request = new Intent(ACTION_REQUEST_CAMERA_PERMISSION);
                    request.setPackage(context.getPackageName());
                    context.sendBroadcast(request);
                }
                return;
            }
            try {
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                // Another app holds the camera, or there is none.
                mCamera = null;
            }
            if (mCamera == null) {
                drawBlack();
                return;
            }
            try {
                // The back camera is mounted for landscape; portrait screens turn its picture.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mCamera.setDisplayOrientation(90);
                }
                mCamera.setPreviewDisplay(getSurfaceHolder());
                mCamera.startPreview();
            } catch (IOException | RuntimeException e) {
                stopPreview();
                drawBlack();
            }
        }

        void stopPreview() {
            if (mCamera != null) {
                try {
                    mCamera.stopPreview();
                } catch (RuntimeException ignored) {
                }
                mCamera.release();
                mCamera = null;
            }
        }

        private void drawBlack() {
            SurfaceHolder holder = getSurfaceHolder();
            if (holder == null) {
                return;
            }
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                }
            } catch (RuntimeException ignored) {
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
