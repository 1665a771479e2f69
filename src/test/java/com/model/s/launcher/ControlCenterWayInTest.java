package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.category;
import static com.model.s.launcher.LauncherTestSupport.collect;
import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.longPressEmptySpot;
import static com.model.s.launcher.LauncherTestSupport.open;
import static com.model.s.launcher.LauncherTestSupport.place;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.startApp;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.swipeDownToControlCenter;
import static com.model.s.launcher.LauncherTestSupport.tap;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static com.model.s.launcher.LauncherTestSupport.toolbox;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.model.switchwidget.SettingSwitchActivity;
import com.model.switchwidget.ShadowWallpaper;
import com.model.switchwidget.SwitchWidgetHostView;
import com.model.switchwidget.util.DraggableGridView;
import com.model.s10.launcher.R;
import com.welrovan.controlcenter.ControlCenterView;
import com.welrovan.mirror.MirrorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import screencapture.CaptureOnePixelActivity;
import settings.controls.CustomizeControlsActivity;

/**
 * The control center, the screenshot, the mirror and the switch widgets as the launcher reaches them:
 * the panel's screenshot shortcut (the panel's own jobs, from the same swipe
 * down: ControlCenterViewTest), the toolbox the edit panel adds, and the built-in switch widgets
 * 8089 and 8100 made from the edit panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ControlCenterWayInTest {
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");

    private LauncherApplication app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    /** The application on the launcher model its preference names (null: the default), with an app installed. */
    private void setUp(String model) {
        app = model == null ? (LauncherApplication) RuntimeEnvironment.getApplication() : startApp(model);
        install(NOTES, "Notes");
        setUpHome();
        shadowOf(app).clearStartedServices();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    private void start() throws InterruptedException {
        controller = startHome();
        launcher = controller.get();
    }

    /** The iOS model starts with its walk through the gestures over the desktop: the user leaves it. */
    private void leaveTheGuide() throws InterruptedException {
        launcher.mTeachView.findViewById(R.id.teaching_exit).performClick();
        settle();
        assertEquals(null, launcher.mTeachView);
    }

    /** Into edit mode: the long press on an empty spot, then the "DIY desktop" button for the edit panel. */
    private EditModePagedView editPanel() throws InterruptedException {
        longPressEmptySpot(launcher);
        launcher.findViewById(R.id.diy_desktop_button).performClick();
        settle();
        EditModePagedView panel = launcher.mEditModePagedView;
        assertNotNull(panel);
        for (int page = 0; page < panel.getChildCount(); page++) {
            panel.syncPageItems(page, true);
        }
        return panel;
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void theControlCenterScreenshotShortcutStartsTheCapture() throws Exception {
        setUp("launcher_model_ios");
        // The floating control center (pref_enable_control_center) is off: its service doesn't run.
        start();
        leaveTheGuide();
        LauncherTestSupport.chooseTheControlCenterForTheSwipeDown(launcher);
        // The panel's gear: the control center settings, where the user adds the screenshot to its controls.
        addTheScreenshotControl(LauncherTestSupport.controlCenterSettings(launcher));

        Robolectric.buildActivity(CaptureOnePixelActivity.class, tapScreenshot(swipeDownToControlCenter(launcher))).setup();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(com.welrovan.controlcenter.R.string.w), shadowOf(explanation).getMessage().toString());
    }

    /** In the control center settings, its controls: the first of the others, the screenshot, added after the four. */
    private static void addTheScreenshotControl(LauncherSetting setting) {
        tap(category(setting, "pref_control_center"), "pref_control_center_customize_controls");
        RecyclerView more = open(CustomizeControlsActivity.class, shadowOf(setting).getNextStartedActivity())
                .findViewById(R.id.controlcenter_controls_more);
        more.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.controlcenter_control_action).performClick();
    }

    /** A tap on the panel's screenshot shortcut (the fifth): the one activity it starts is the capture. */
    private Intent tapScreenshot(ControlCenterView panel) throws InterruptedException {
        shadowOf(app).clearNextStartedActivities();
        panel.findViewById(com.welrovan.controlcenter.R.id.e).performClick();
        settle();
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertNotNull("the shortcut starts the capture", capture);
        assertEquals(CaptureOnePixelActivity.class.getName(), capture.getComponent().getClassName());
        assertNull("once a tap", shadowOf(app).getNextStartedActivity());
        return capture;
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void theFloatingControlCenterScreenshotShortcutStartsTheCaptureOnceTheLauncherHasEnded() throws Exception {
        setUp("launcher_model_ios");
        start();
        leaveTheGuide();
        LauncherTestSupport.chooseTheControlCenterForTheSwipeDown(launcher);
        addTheScreenshotControl(LauncherTestSupport.switchOnTheControlCenterEverywhere(controller));
        // The launcher starts the floating control center's service, whose side button opens its
        // panel over the screen.
        LauncherTestSupport.controlCenterService();
        ControlCenterView panel = LauncherTestSupport.tapTheSideButton();
        tapScreenshot(panel);

        // The Launcher activity ends; the service and its panel go on over the next app.
        controller.pause().stop().destroy();
        controller = null;
        tapScreenshot(panel);
    }

    @Test
    public void theToolboxOfTheEditPanelOpensTheMirror() throws Exception {
        setUp(null);
        start();
        EditModePagedView panel = editPanel();
        View toolbox = toolbox(panel);
        assertNotNull("the tools panel offers the toolbox", toolbox);
        toolbox.performClick();
        settle();
        launcher.onBackPressed();
        settle();

        List<View> folders = new ArrayList<>();
        collect(launcher.mWorkspace, FolderIcon.class, folders);
        FolderIcon tools = null;
        for (View folder : folders) {
            if (((FolderInfo) folder.getTag()).isToolboxfolder) {
                tools = (FolderIcon) folder;
            }
        }
        assertNotNull("the toolbox is a folder on the page", tools);
        tools.performClick();
        settle();
        assertNotNull("a tap opens it", launcher.mWorkspace.getOpenFolder());
        List<View> items = new ArrayList<>();
        collect(tools.mFolder, BubbleTextView.class, items);
        View mirror = null;
        for (View item : items) {
            if (app.getString(R.string.mirror).equals(String.valueOf(((ShortcutInfo) item.getTag()).title))) {
                mirror = item;
            }
        }
        assertNotNull(mirror);
        mirror.performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MirrorActivity.class.getName(), started.getComponent().getClassName());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        MirrorActivity screen = Robolectric.buildActivity(MirrorActivity.class, started).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) screen.findViewById(com.welrovan.screencapture.R.id.contentContainer)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        assertEquals("it shows the front camera", Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
    }

    /** A long press on the first cell of the settings' grid, a move onto the second, and the lift. */
    private static void dragFirstOntoSecond(DraggableGridView grid) {
        View second = grid.getChildAt(1);
        dragFirstTo(grid, second.getLeft() + second.getWidth() / 2f);
    }

    /** A long press on the first cell of the settings' grid, a move along its row to x, and the lift. */
    private static void dragFirstTo(DraggableGridView grid, float toX) {
        int[] gridAt = new int[2];
        grid.getLocationOnScreen(gridAt);
        View first = grid.getChildAt(0);
        float downX = first.getLeft() + first.getWidth() / 2f, downY = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, downX + gridAt[0], downY + gridAt[1], 0);
        down.offsetLocation(-gridAt[0], -gridAt[1]);
        grid.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // Picked up, through the layout passes that follow, it is the one drawn over the others.
        assertSame(first, grid.getChildAt(grid.getChildCount() - 1));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, toX, downY, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, toX, downY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event at a point of the screen, handed to the view. */
    private static void touch(View view, int action, long downTime, long time, float screenX, float screenY) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        MotionEvent event = MotionEvent.obtain(downTime, time, action, screenX, screenY, 0);
        event.offsetLocation(-at[0], -at[1]);
        view.dispatchTouchEvent(event);
    }

    /** Where the centre of the grid's cell at index i shows on the screen. */
    private static float[] centreOf(DraggableGridView grid, int i) {
        int[] gridAt = new int[2];
        grid.getLocationOnScreen(gridAt);
        View cell = grid.getChildAt(i);
        return new float[] {gridAt[0] + cell.getLeft() + cell.getWidth() / 2f, gridAt[1] + cell.getTop() + cell.getHeight() / 2f};
    }

    private static int icon(View widget, int id) {
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(shadows = ShadowWallpaper.class)
    public void theSwitchWidgetsFromTheEditPanelOpenTheirSettings() throws Exception {
        // The iOS model's widgets tab also offers the row of switches 8100.
        setUp("launcher_model_ios");
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        start();
        leaveTheGuide();
        editPanel();
        launcher.findViewById(R.id.widget_button).performClick();
        settle();

        SwitchWidgetHostView widget = (SwitchWidgetHostView) place(launcher, 8089);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        widget.findViewById(R.id.position_1).performClick();
        assertTrue("its first toggle is Wi-Fi", wifi.isWifiEnabled());
        widget.findViewById(R.id.more).performClick();
        Intent more = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingSwitchActivity.class.getName(), more.getComponent().getClassName());
        int id = (int) ((LauncherAppWidgetInfo) widget.getTag()).id;
        assertEquals(id, more.getIntExtra("WidgetId", 0));
        SettingSwitchActivity settings = Robolectric.buildActivity(SettingSwitchActivity.class, more).setup().get();
        // It shows over the wallpaper blurred at a sixteenth of the screen, and its volume bars set their streams.
        Bitmap blurred = ((BitmapDrawable) settings.findViewById(R.id.parent).getBackground()).getBitmap();
        DisplayMetrics screen = settings.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels / 16, blurred.getWidth());
        assertEquals(screen.heightPixels / 16, blurred.getHeight());
        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        ((SeekBar) settings.findViewById(R.id.media).findViewById(R.id.seekbar)).setProgress(3);
        ((SeekBar) settings.findViewById(R.id.alarms).findViewById(R.id.seekbar)).setProgress(2);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        DraggableGridView switches = settings.findViewById(R.id.switch_draggable);
        assertEquals(11, switches.getChildCount());
        // As many rows as its tallest switch fits share its height, with a spacing (3dp) above each
        // and below the last.
        View first = switches.getChildAt(0);
        int rows = switches.getHeight() / first.getMeasuredHeight();
        int filled = rows * first.getHeight() + (rows + 1) * (int) (3 * screen.density);
        assertTrue("its rows fill the grid: " + filled, filled <= switches.getHeight() && filled > switches.getHeight() - rows);
        // The first switch dragged onto the second there: the order is stored for this widget, which
        // is told and shows it.
        assertEquals(R.drawable.switch_wifi_on, icon(widget, R.id.position_1));
        dragFirstOntoSecond(switches);
        assertEquals("Data,Wifi,Sound,Brightness,AirPlane,Bluetooth,Tiltlock,FlashLight,GPS,ScreenTimeout,Autosync",
                app.getSharedPreferences("switch_order", Context.MODE_PRIVATE).getString(String.valueOf(id), null));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent update = sent.get(sent.size() - 1);
        assertEquals("com.model.s..switchwidget.ACTION_SWITCH_WIDGET_UPDATE", update.getAction());
        assertEquals(id, update.getIntExtra("WidgetId", 0));
        assertEquals(R.drawable.switch_network_on, icon(widget, R.id.position_1));
        assertEquals(R.drawable.switch_wifi_on, icon(widget, R.id.position_2));
        // Dropped on the right part of the first row's last switch, beyond the cells' own widths,
        // it changes places with that switch.
        View lastOfRow = switches.getChildAt(0);
        for (int i = 1; i < switches.getChildCount(); i++) {
            View cell = switches.getChildAt(i);
            if (cell.getTop() == lastOfRow.getTop() && cell.getLeft() > lastOfRow.getLeft()) {
                lastOfRow = cell;
            }
        }
        dragFirstTo(switches, lastOfRow.getRight() - 2);
        assertEquals("AirPlane,Wifi,Sound,Brightness,Data,Bluetooth,Tiltlock,FlashLight,GPS,ScreenTimeout,Autosync",
                app.getSharedPreferences("switch_order", Context.MODE_PRIVATE).getString(String.valueOf(id), null));
        // Picked up and then moved down the page, the switch is taken by the page's scrolling, which
        // ends the drag: a touch then moved on the third switch moves no switch.
        View page = settings.findViewById(R.id.scroll);
        float[] from = centreOf(switches, 0);
        long t = SystemClock.uptimeMillis();
        touch(page, MotionEvent.ACTION_DOWN, t, t, from[0], from[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        touch(page, MotionEvent.ACTION_MOVE, t, t + 3000, from[0], from[1] + 100);
        touch(page, MotionEvent.ACTION_UP, t, t + 3100, from[0], from[1] + 100);
        shadowOf(Looper.getMainLooper()).idle();
        float[] third = centreOf(switches, 2);
        t = SystemClock.uptimeMillis();
        touch(switches, MotionEvent.ACTION_DOWN, t, t, third[0], third[1]);
        touch(switches, MotionEvent.ACTION_MOVE, t, t + 50, third[0] + 5, third[1]);
        touch(switches, MotionEvent.ACTION_UP, t, t + 100, third[0] + 5, third[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AirPlane,Wifi,Sound,Brightness,Data,Bluetooth,Tiltlock,FlashLight,GPS,ScreenTimeout,Autosync",
                app.getSharedPreferences("switch_order", Context.MODE_PRIVATE).getString(String.valueOf(id), null));

        place(launcher, 8100).findViewById(R.id.switch_more).performClick();
        more = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingSwitchActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(15, more.getIntExtra("WidgetId", 0));
    }
}
