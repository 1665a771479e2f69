package screencapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import rennebex.ScreenshotService;
import standin.ScreenProjection;

/**
 * The capture as the control center's screenshot shortcut starts it: its "<pkg>.open_screen_capture_service" reaches the
 * launcher started from HOME, which starts CaptureOnePixelActivity (ControlCenterWayInTest taps the shortcut).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h600dp-xhdpi")
public class CaptureOnePixelActivityTest {
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int SCREEN = 0xFF3F51B5;
    private Application app;
    private ActivityController<Launcher> launcher;
    private CaptureOnePixelActivity capture;

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        LauncherTestSupport.setUpHome();
        launcher = LauncherTestSupport.startHome();
        // An app on the screen over the launcher
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        View page = new View(home);
        page.setBackgroundColor(SCREEN);
        home.setContentView(page);
        // The system side of the binding: the service, bound with the activity's intent
        Intent bind = new Intent(app, ScreenshotService.class).putExtra("owner", "main activity");
        ScreenshotService service = Robolectric.buildService(ScreenshotService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenshotService.class), service.onBind(bind));

        capture = startCapture();
    }

    @After
    public void tearDown() {
        LauncherTestSupport.tearDownHome(launcher);
    }

    /** The control center's screenshot shortcut tells the launcher, which starts the capture. */
    private CaptureOnePixelActivity startCapture() {
        app.sendBroadcast(new Intent(app.getPackageName() + ".open_screen_capture_service"));
        idle(0);
        Intent start = shadowOf(launcher.get()).getNextStartedActivityForResult().intent;
        assertEquals(CaptureOnePixelActivity.class.getName(), start.getComponent().getClassName());
        CaptureOnePixelActivity started = Robolectric.buildActivity(CaptureOnePixelActivity.class, start).setup().get();
        idle(0);
        return started;
    }

    @Test
    public void screenshotShortcutSavesTheScreenAsPng() throws Exception {
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Screenshots are saved on the storage, so the app needs permission to read and write it.",
                shadowOf(explanation).getMessage().toString());
        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(capture).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        answerStorage(request.requestCode, PackageManager.PERMISSION_GRANTED);

        // The system asks for the capture; the user allows it
        ShadowActivity.IntentForResult consent = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals("com.android.systemui", consent.intent.getComponent().getPackageName());
        shadowOf(capture).receiveResult(consent.intent, Activity.RESULT_OK, ScreenProjection.consent(app));

        idle(600 + 3000);
        File[] saved = folder().listFiles();
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap shot = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(720, shot.getWidth());
        assertEquals(1200, shot.getHeight());
        assertEquals(SCREEN, shot.getPixel(360, 600));
        assertTrue("the saved shot closes the activity", capture.isFinishing());
    }

    @Test
    public void storageRefusedEndsBeforeAnyCapture() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(capture).getLastRequestedPermission();
        answerStorage(request.requestCode, PackageManager.PERMISSION_DENIED);

        assertTrue(capture.isFinishing());
        for (ShadowActivity.IntentForResult started; (started = shadowOf(capture).getNextStartedActivityForResult()) != null; ) {
            assertEquals("only the storage was asked", request.requestCode, started.requestCode);
        }
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void consentRefusedEndsWithoutAShot() {
        shadowOf(app).grantPermissions(STORAGE);
        capture = startCapture();
        ShadowActivity.IntentForResult consent = shadowOf(capture).getNextStartedActivityForResult();
        assertNotNull("with the storage granted, the consent comes first", consent);
        shadowOf(capture).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);

        assertTrue(capture.isFinishing());
        idle(4000);
        assertFalse("nothing captured, nothing saved", folder().exists());
    }

    private void answerStorage(int requestCode, int answer) {
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(STORAGE);
        }
        capture.onRequestPermissionsResult(requestCode, STORAGE, new int[]{answer, answer});
        idle(0);
    }

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "ControlCenterScreenshot");
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
