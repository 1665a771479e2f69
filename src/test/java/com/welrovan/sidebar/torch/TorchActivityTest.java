package com.welrovan.sidebar.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherTestSupport;
import com.welrovan.sidebar.FlashlightGuideActivity;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.holder.SubListViewHolder;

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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TorchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Launcher> home;

    @Before
    public void setUp() throws Exception {
        // The torch's state is static and outlives an activity; each test starts from none.
        Field instance = FlashController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TorchActivity.frequencyIndex = 0;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    @After
    public void tearDown() {
        if (home != null) {
            LauncherTestSupport.tearDownHome(home);
        }
    }

    /**
     * The launcher starts, its sidebar opens by the swipe from the left edge and its flashlight tool is
     * tapped; returns the screen it starts.
     */
    private Intent tapFlashlightTool() throws InterruptedException {
        LauncherTestSupport.setUpHome();
        home = LauncherTestSupport.startHome();
        RecyclerView sidebar = LauncherTestSupport.openSidebar(home.get());
        RecyclerView tools = ((SubListViewHolder) sidebar.findViewHolderForAdapterPosition(1)).recyclerView;
        tools.getChildAt(0).findViewById(R.id.aW).performClick();
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFlashlightToolLightsTheTorchWhichBlinksAtTheChosenFrequency() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent started = tapFlashlightTool();
        assertEquals(TorchActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<TorchActivity> controller = Robolectric.buildActivity(TorchActivity.class, started).setup();
        TorchActivity torch = controller.get();
        assertTrue(FlashController.getInstance().isTorchOn());
        assertEquals(View.VISIBLE, torch.flashIcon.getVisibility());

        // Dragging the ruler three ticks to the right picks frequency 3 (800 ms).
        View ruler = torch.findViewById(R.id.T);
        draw(ruler);
        touch(ruler, MotionEvent.ACTION_DOWN, 100);
        touch(ruler, MotionEvent.ACTION_MOVE, 100 + 3 * 24);
        draw(ruler);
        touch(ruler, MotionEvent.ACTION_UP, 100 + 3 * 24);
        assertEquals("3", torch.frequencyText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FlashController.getInstance().isTorchOn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(FlashController.getInstance().isTorchOn());

        torch.toggleButton.performClick();
        assertFalse(FlashController.getInstance().isTorchOn());
        assertEquals(View.VISIBLE, torch.offIcon.getVisibility());
        shadowOf(app).clearBroadcastIntents();
        controller.pause().stop();
        assertFalse(torch.getSharedPreferences(TorchActivity.PREFS_NAME, 0).getBoolean("is_flashlight_on", true));
        assertEquals("action_update_tools_view",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void screenLightTurnsTheBrightnessUpAndGivesItBackWhenOff() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS);
        TorchActivity torch = Robolectric.buildActivity(TorchActivity.class).setup().get();

        torch.modeIcon.performClick();
        assertFalse(FlashController.getInstance().isTorchOn());
        assertTrue(TorchActivity.isScreenOn);
        assertEquals(229, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

        torch.toggleButton.performClick();
        assertFalse(TorchActivity.isScreenOn);
        assertEquals(127, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    @Test
    public void withoutTheCameraPermissionTheTorchAsksForItAndStaysOff() {
        TorchActivity torch = Robolectric.buildActivity(TorchActivity.class).setup().get();
        assertFalse(FlashController.getInstance().isTorchOn());
        assertEquals(View.VISIBLE, torch.offIcon.getVisibility());
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.v)).getChildAt(0).performClick();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(torch).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void whenTheFlashlightAppIsPreferredTheGuideSendsTheUserToItsStorePage() throws Exception {
        app.getSharedPreferences(TorchActivity.PREFS_NAME, 0).edit().putBoolean("pref_show_redirect", true).commit();
        Intent guide = tapFlashlightTool();
        assertEquals(FlashlightGuideActivity.class.getName(), guide.getComponent().getClassName());

        FlashlightGuideActivity activity = Robolectric.buildActivity(FlashlightGuideActivity.class, guide).setup().get();
        activity.findViewById(R.id.N).performClick();
        assertEquals("market://details?id=com.torch.flashlight.flashlight",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }
}
