package com.welrovan.mirror;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welrovan.mirror.MirrorUtils.VerticalSeekBar;
import com.welrovan.screencapture.R;

import java.io.IOException;

/**
 * The mirror: the front camera's preview over the whole screen. Dragging sideways sets the exposure and dragging up
 * or down the zoom (MirrorTouchListener); the two bars show while a finger moves and hide after a few idle seconds.
 */
public class MirrorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    static final String LOG_TAG = "MirrorActivity";
    private static final int REQUEST_CAMERA = 1;

    Camera camera;
    SeekBar exposureSeekBar;
    VerticalSeekBar zoomSeekBar;
    View controlsLayout;
    IdleTimer idleTimer;

    // Touch state of MirrorTouchListener: where the drag was and is, whether its direction is decided
    // (brightnessBoosted) and whether it is sideways (controlsVisible).
    float dragX;
    float dragY;
    float dragStartX;
    float dragStartY;
    boolean brightnessBoosted;
    boolean controlsVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mirrorLayout);

        exposureSeekBar = (SeekBar) findViewById(R.id.horizontalSeekBar);
        zoomSeekBar = (VerticalSeekBar) findViewById(R.id.verticalSeekBar);
        controlsLayout = (View) exposureSeekBar.getParent();
        exposureSeekBar.setOnSeekBarChangeListener(this);
        zoomSeekBar.setOnSeekBarChangeListener(this);
        idleTimer = new IdleTimer(this);

        ViewGroup container = (ViewGroup) findViewById(R.id.contentContainer);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(new MirrorSurfaceCallback(this));
        container.addView(preview);
        container.setOnTouchListener(new MirrorTouchListener(this));

        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The surface came up without a camera: start over with it.
            recreate();
        }
        else {
            Toast.makeText(this, R.string.errorMessage, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /** Shows the camera on the surface and sets the bars to the camera's exposure and zoom ranges. */
    void startCameraPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(LOG_TAG, "preview display", e);
            return;
        }
        // Read before the bars move: each move sets the camera.
        Camera.Parameters parameters = camera.getParameters();
        int minExposure = parameters.getMinExposureCompensation();
        int exposure = parameters.getExposureCompensation() - minExposure;
        int zoom = parameters.getZoom();
        exposureSeekBar.setMax(parameters.getMaxExposureCompensation() - minExposure);
        exposureSeekBar.setProgress(exposure);
        zoomSeekBar.setMax(parameters.isZoomSupported() ? parameters.getMaxZoom() : 0);
        zoomSeekBar.setProgress(zoom);
        camera.startPreview();
        idleTimer.reset();
    }

    void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (seekBar == exposureSeekBar) {
            parameters.setExposureCompensation(parameters.getMinExposureCompensation() + progress);
        }
        else {
            parameters.setZoom(progress);
        }
        camera.setParameters(parameters);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        idleTimer.cancel();
    }
}
