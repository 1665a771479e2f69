/*
 * Wraps the android.hardware.Camera API in one shared instance that drives the torch. turnOn opens
 * the camera if needed, sets torch flash mode and starts a preview on an off-screen
 * SurfaceTexture. turnOff sets flash off, stops the preview and releases the camera, so the next
 * turnOn reopens it. torchOn holds the last state set, and BlinkRunnable reads it to decide which
 * way to flip.
 */
package com.welrovan.sidebar.torch;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public final class FlashController {

    private static FlashController instance;

    private Camera camera;
    private Camera.Parameters parameters;
    private boolean torchOn = false;

    private FlashController() {
        try {
            // A failed open leaves camera null; turnOn and turnOff try to open it again.
            camera = Camera.open();
        } catch (Exception e) { }
    }

    /**
     * Created on first call; TorchActivity keeps the result in a static field.
     */
    public static FlashController getInstance() {
        if (instance == null) {
            instance = new FlashController();
        }
        return instance;
    }

    public final void turnOn() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            torchOn = true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the camera is released and torchOn keeps its previous value.
            release();
        }
    }

    public final void turnOff() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            release();
            torchOn = false;
        } catch (Exception e) {
            torchOn = false;
            release();
        }
    }

    public final boolean isTorchOn() {
        return torchOn;
    }

    /**
     * Sets the flag without touching the camera; TorchActivity.onCreate calls it right after
     * turnOn.
     */
    public final void setTorchOn() {
        this.torchOn = true;
    }

    public final void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
