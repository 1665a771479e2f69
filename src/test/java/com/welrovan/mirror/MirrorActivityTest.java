package com.welrovan.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.screencapture.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The mirror as the toolbox shortcut starts it; Robolectric's shadow camera stands in for the front camera. */
@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
    }

    @Test
    public void frontCameraWithExposureAndZoomDrags() {
        shadowOf(app).grantPermissions(CAMERA);
        MirrorActivity mirror = start();
        SurfaceHolder holder = surfaceCreated(mirror);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // What the camera reports of itself
        Camera.Parameters reported = mirror.camera.getParameters();
        reported.set("min-exposure-compensation", -12);
        reported.set("max-exposure-compensation", 12);
        reported.set("exposure-compensation", 0);
        reported.set("zoom-supported", "true");
        reported.set("max-zoom", 40);
        reported.set("zoom", 0);
        mirror.camera.setParameters(reported);
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) holderView(mirror)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, PixelFormat.OPAQUE, 320, 470);
        }
        ShadowCamera camera = shadowOf(mirror.camera);
        assertTrue(camera.isPreviewing());
        assertSame(holder, camera.getPreviewDisplay());
        assertEquals(90, camera.getDisplayOrientation());

        View screen = mirror.findViewById(R.id.contentContainer);
        drag(screen, 100, 300, 120, 302);            // sideways: 20 px brighter by 10 steps
        assertEquals(10, mirror.camera.getParameters().getExposureCompensation());
        drag(screen, 160, 400, 161, 360);            // up: 40 px, 20 zoom steps
        assertEquals(20, mirror.camera.getParameters().getZoom());
        assertEquals(10, mirror.camera.getParameters().getExposureCompensation());
        assertEquals(View.VISIBLE, mirror.controlsLayout.getVisibility());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("the bars hide when nothing touches", View.INVISIBLE, mirror.controlsLayout.getVisibility());
    }

    @Test
    public void cameraRefusedClosesTheMirror() {
        MirrorActivity mirror = start();
        surfaceCreated(mirror);
        assertNull("no camera without the permission", mirror.camera);

        ShadowActivity.PermissionsRequest request = shadowOf(mirror).getLastRequestedPermission();
        assertEquals(CAMERA, request.requestedPermissions[0]);
        mirror.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(mirror.isFinishing());
        assertEquals(app.getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast());
    }

    private MirrorActivity start() {
        return Robolectric.buildActivity(MirrorActivity.class, new Intent(app, MirrorActivity.class)).setup().get();
    }

    private static View holderView(MirrorActivity mirror) {
        return ((ViewGroup) mirror.findViewById(R.id.contentContainer)).getChildAt(0);
    }

    /** The system creates the preview's surface. */
    private static SurfaceHolder surfaceCreated(MirrorActivity mirror) {
        SurfaceView preview = (SurfaceView) holderView(mirror);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return preview.getHolder();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
