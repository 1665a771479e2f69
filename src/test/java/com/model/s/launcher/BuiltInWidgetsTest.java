package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.collect;
import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.panelEntry;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.model.core.widget.search.SearchWidgetView;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.widget.rahmen.CropPhotoActivity;
import com.model.s.widget.rahmen.RahmenWidgetExtras;
import com.model.s.widget.rahmen.SelectPhotoHideActivity;
import com.model.s.widget.rahmen.SelectRahmenActivity;
import com.model.s10.launcher.R;
import com.model.widget.clock.ClockSettingActivity;
import com.model.widget.clock.ClockWidgetView;
import com.model.widget.freestyle.FreeStyleSelectStyleActivity;
import com.model.widget.freestyle.FreeStyleSettingActivity;
import com.model.widget.freestyle.FreeStyleWidgetView;
import com.model.widget.freestyle.util.ShapeView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's own widgets from the Launcher's start: each is picked in edit mode's
 * widget panel, set up by its own screens, shown on the home screen and then does its job (the
 * clock's theme and update broadcast, the free style's apps on a ring, the photo frame's cropped
 * photo, the search bar's search, voice search and style).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuiltInWidgetsTest {
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");

    private LauncherApplication app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        install(NOTES, "Notes");
        setUpHome();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    /** The launcher from the HOME intent, in edit mode's widget panel over a new empty page. */
    private void startInWidgetPanel() throws InterruptedException {
        controller = startHome();
        launcher = controller.get();
        launcher.showWidgetsView(false);
        newPage();
    }

    private void newPage() throws InterruptedException {
        launcher.mWorkspace.addEmptyScreenBeforeSpecialScreen();
        settle();
    }

    /** A tap on the panel's entry of the launcher widget with that id. */
    private void pick(int appWidgetId) {
        panelEntry(launcher, appWidgetId).performClick();
    }

    /** The home screen's views of that type. */
    private <T extends View> List<T> onHomeScreen(Class<T> type) {
        List<View> found = new ArrayList<>();
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            collect(layout.getShortcutsAndWidgets(), type, found);
        }
        List<T> views = new ArrayList<>();
        for (View view : found) {
            views.add(type.cast(view));
        }
        return views;
    }

    private Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap resource(int id) {
        return BitmapFactory.decodeResource(app.getResources(), id);
    }

    /** A finger's tap on the view. */
    private static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The clock's theme screen as it is started: the theme at that place is picked, and the screen closes. */
    private void pickClockTheme(Intent started, int position) throws InterruptedException {
        assertEquals(ClockSettingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ClockSettingActivity> screen = Robolectric.buildActivity(ClockSettingActivity.class, started)
                .setup().windowFocusChanged(true);
        GridView themes = screen.get().findViewById(R.id.kk_clock_grid_view);
        // The themes load off the main thread.
        for (int i = 0; i < 500 && themes.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        themes.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.windowFocusChanged(false).pause().stop().destroy();
        settle();
    }

    /** The clock takes the theme picked for it, and the update broadcast redraws it in a new one. */
    @Test
    public void theClockShowsThePickedThemeAndTheUpdateBroadcastRedrawsIt() throws Exception {
        startInWidgetPanel();
        pick(8090);
        pickClockTheme(nextStarted(launcher), 1);
        List<ClockWidgetView> clocks = onHomeScreen(ClockWidgetView.class);
        assertEquals(1, clocks.size());
        ImageView dial = clocks.get(0).findViewById(R.id.clock_dial);
        assertTrue(bitmapOf(dial).sameAs(resource(R.drawable.clock_theme_default_second_dial)));

        // The clock's own menu (Edit, WorkspaceQuickActionListener case 109) opens the themes on the saved one.
        ClockSettingActivity.start(launcher, 102, false, false);
        pickClockTheme(nextStarted(launcher), 0);
        assertEquals(1, onHomeScreen(ClockWidgetView.class).size());
        assertTrue(bitmapOf(dial).sameAs(resource(R.drawable.clock_theme_default_first_dial)));
    }

    /** A ring is picked, an app put in its first slot; the widget shows the app at the ring's top. */
    @Test
    public void theFreeStyleWidgetLaysThePickedAppsOnTheChosenRing() throws Exception {
        startInWidgetPanel();
        pick(8091);
        Intent styleIntent = nextStarted(launcher);
        assertEquals(FreeStyleSelectStyleActivity.class.getName(), styleIntent.getComponent().getClassName());
        FreeStyleSelectStyleActivity style = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, styleIntent)
                .setup().get();
        style.findViewById(R.id.ring_style).performClick();
        ShadowActivity.IntentForResult settingIntent = shadowOf(style).getNextStartedActivityForResult();
        FreeStyleSettingActivity setting = Robolectric.buildActivity(FreeStyleSettingActivity.class, settingIntent.intent)
                .setup().get();

        // The ring's first slot opens the app picker; Notes is picked.
        ((ViewGroup) setting.findViewById(R.id.shape)).getChildAt(0).performClick();
        AppsSelectActivity apps = Robolectric.buildActivity(AppsSelectActivity.class, nextStarted(setting)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> items = new ArrayList<>();
        collect(apps.mAppsView, AppItemLayout.class, items);
        for (View item : items) {
            if (NOTES.equals(((AppInfo) item.getTag()).componentName)) {
                item.performClick();
            }
        }
        apps.findViewById(R.id.apps_select_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.ok).performClick();
        shadowOf(style).receiveResult(settingIntent.intent, shadowOf(setting).getResultCode(), null);
        settle();

        List<FreeStyleWidgetView> widgets = onHomeScreen(FreeStyleWidgetView.class);
        assertEquals(1, widgets.size());
        ViewGroup ring = (ShapeView) widgets.get(0).findViewById(R.id.shape);
        // Six slots, the first at the top and the fourth at the bottom, both on the middle line.
        assertEquals(6, ring.getChildCount());
        View top = ring.getChildAt(0);
        View bottom = ring.getChildAt(3);
        assertEquals(NOTES, top.getTag());
        assertEquals(ring.getWidth() / 2f, (top.getLeft() + top.getRight()) / 2f, 2);
        assertEquals(ring.getWidth() / 2f, (bottom.getLeft() + bottom.getRight()) / 2f, 2);
        assertTrue(top.getBottom() < ring.getHeight() / 2 && bottom.getTop() > ring.getHeight() / 2);
    }

    /** A frame is picked, then a tap on the widget picks a photo from the gallery, cropped into the frame. */
    @Test
    public void thePhotoFrameShowsThePhotoCroppedIntoThePickedFrame() throws Exception {
        LauncherTestSupport.Gallery.image = new File(app.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(LauncherTestSupport.Gallery.image)) {
            Bitmap photo = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(LauncherTestSupport.Gallery.class, "com.example.gallery");
        startInWidgetPanel();
        pick(8087);
        Intent frameIntent = nextStarted(launcher);
        assertEquals(SelectRahmenActivity.class.getName(), frameIntent.getComponent().getClassName());
        SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class, frameIntent).setup().get();
        GridView grid = frames.findViewById(R.id.rahmen_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        settle();

        List<RahmenWidgetExtras> widgets = onHomeScreen(RahmenWidgetExtras.class);
        assertEquals(1, widgets.size());
        ImageView picture = widgets.get(0).findViewById(R.id.rahmen);
        assertTrue(bitmapOf(picture).sameAs(resource(R.drawable.photo_frame_heart_front)));

        widgets.get(0).findViewById(R.id.frame_view).performClick();
        SelectPhotoHideActivity hide = Robolectric.buildActivity(SelectPhotoHideActivity.class, nextStarted(launcher))
                .setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(hide).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());
        shadowOf(hide).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/images/1")));
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, nextStarted(hide)).setup().get();
        crop.findViewById(R.id.action).performClick();
        settle();

        // The photo shows where the heart's mask and front leave the frame open (its corners).
        Bitmap shown = bitmapOf(picture);
        assertEquals(resource(R.drawable.photo_frame_heart_front).getWidth(), shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(0, 0));
    }

    /** The search bar's tap opens search, its mic voice search; a date style shows the date bar. */
    @Test
    public void theSearchBarOpensSearchAndVoiceSearchInTheChosenStyle() throws Exception {
        startInWidgetPanel();
        pick(8081);
        settle();
        List<SearchWidgetView> bars = onHomeScreen(SearchWidgetView.class);
        assertEquals(1, bars.size());
        SearchWidgetView bar = bars.get(0);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.search_widget).getVisibility());

        tap(bar.findViewById(R.id.search_widget_button_container));
        assertEquals(SearchActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        bar.findViewById(R.id.voice_widget_button_container).performClick();
        assertEquals("android.speech.action.WEB_SEARCH", nextStarted(launcher).getAction());

        // The date style (SearchStyleActivity's 3): the date bar, whose tap opens search too.
        SettingData.setSearchBarBg(app, 3);
        newPage();
        pick(8081);
        settle();
        SearchWidgetView dated = onHomeScreen(SearchWidgetView.class).get(1);
        assertEquals(View.GONE, dated.findViewById(R.id.search_widget).getVisibility());
        assertTrue(dated.findViewById(R.id.search_widget_g_content).isShown());
        assertTrue(((TextView) dated.findViewById(R.id.year)).getText().toString()
                .contains(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR))));
        tap(dated.findViewById(R.id.search_widget_date));
        assertEquals(SearchActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

}
