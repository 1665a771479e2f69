package com.model.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transparent wallpaper of the edit mode shows the camera while visible, and asks for the camera first. */
@RunWith(RobolectricTestRunner.class)
public class TransparentWpaperServiceTest {

    @Test
    public void withoutTheCameraPermissionItAsksTheLauncherForItOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        TransparentWpaperService service = Robolectric.buildService(TransparentWpaperService.class).create().get();
        TransparentWpaperService.CameraEngine engine = (TransparentWpaperService.CameraEngine) service.onCreateEngine();
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        int requests = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (TransparentWpaperService.ACTION_REQUEST_CAMERA_PERMISSION.equals(intent.getAction())) {
                assertEquals(app.getPackageName(), intent.getPackage());
                requests++;
            }
        }
        assertEquals(1, requests);
        assertNull(engine.mCamera);
    }

    @Test
    public void withThePermissionTheCameraRunsOnlyWhileVisible() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TransparentWpaperService service = Robolectric.buildService(TransparentWpaperService.class).create().get();
        TransparentWpaperService.CameraEngine engine = (TransparentWpaperService.CameraEngine) service.onCreateEngine();
        engine.onVisibilityChanged(true);
        assertNotNull(engine.mCamera);
        engine.onVisibilityChanged(false);
        assertNull(engine.mCamera);
    }
}
