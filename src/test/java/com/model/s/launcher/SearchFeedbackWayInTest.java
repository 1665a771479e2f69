package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.model.s.launcher.setting.data.SettingData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Issues 4 and 5 from the launcher's start (the HOME intent): the swipe up the guide teaches opens the search
 * screen over the launcher's apps, and the settings' Feedback item opens the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchFeedbackWayInTest {
    private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");
    private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Main");
    private static final ComponentName CAMERA = new ComponentName("com.example.camera", "com.example.camera.Main");

    private LauncherApplication app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        install(MAPS, "Maps");
        install(MAIL, "Mail");
        install(CAMERA, "Camera");
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        SettingData.setIsFirstRunWelcome(app, false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LauncherAppState.getInstance().onTerminate();
    }

    private void install(ComponentName cn, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = cn.getPackageName();
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = cn.getPackageName();
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = cn.getPackageName();
        ai.name = cn.getClassName();
        ai.nonLocalizedLabel = label;
        ai.applicationInfo = pi.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(ai);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, main);
    }

    private void startHome() throws InterruptedException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(app, Launcher.class));
        controller = Robolectric.buildActivity(Launcher.class, home).setup();
        launcher = controller.get();
        settle();
    }

    /** Lets the model's worker thread and the main thread run until both have nothing left. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(LauncherModel.getWorkerLooper()).post(latch::countDown);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            CountDownLatch appWorker = new CountDownLatch(1);
            LauncherApplication.post(appWorker::countDown);
            assertTrue(appWorker.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static List<String> labels(RecyclerView list, int labelId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(labelId)).getText().toString());
        }
        return labels;
    }

    /** A finger run up the middle of the desktop. */
    private void swipeUp(View workspace) {
        float x = workspace.getWidth() / 2f;
        float from = workspace.getHeight() * 0.7f;
        float to = workspace.getHeight() * 0.3f;
        long down = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Issue 4: swipe up set to Search opens the search screen once, listing the launcher's apps and the last opened. */
    @Test
    public void theSwipeUpSearchOpensTheSearchScreenOverTheLaunchersApps() throws Exception {
        SettingData.setGuestureAction(app, "pref_guesture_swipe_up", "11"); // the gesture settings' "Search"
        startHome();
        // Maps opened from the drawer: the most recent app.
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_ALL_APPS"));
        settle();
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        ShortcutAndWidgetContainer icons = page.getShortcutsAndWidgets();
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (icons.getChildAt(i).getTag() instanceof AppInfo
                    && MAPS.equals(((AppInfo) icons.getChildAt(i).getTag()).componentName)) {
                icons.getChildAt(i).performClick();
            }
        }
        assertEquals(MAPS, shadowOf(app).getNextStartedActivity().getComponent());
        launcher.onBackPressed();
        settle();
        shadowOf(app).clearNextStartedActivities();

        swipeUp(launcher.mWorkspace);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertNull("the search screen opens once", shadowOf(app).getNextStartedActivity());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        assertEquals(List.of("Maps"), labels(search.findViewById(com.example.search.R.id.I), com.example.search.R.id.G));
        ((EditText) search.findViewById(com.example.search.R.id.X)).setText("ma");
        assertEquals(List.of("Mail", "Maps"), labels(search.findViewById(com.example.search.R.id.T),
                com.example.search.R.id.U));
    }

    /** Issue 5: the settings' About > Feedback item opens the feedback form. */
    @Test
    public void theFeedbackItemOfTheSettingsOpensTheFeedbackForm() throws Exception {
        startHome();
        LauncherSetting.startLauncherSetting(launcher, null, false);
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(setting.getListView(), "about");
        PreferenceScreen about = (PreferenceScreen) setting.findPreference("about");
        tap((ListView) about.getDialog().findViewById(android.R.id.list), "pref_feedback");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("feedback.intent.openactivity", started.getAction());
        assertEquals(com.example.feedback_client.MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        com.example.feedback_client.MainActivity form = Robolectric.buildActivity(
                com.example.feedback_client.MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Feedback", form.getSupportActionBar().getTitle().toString());
    }

    /** A tap on the preference's row of the list. */
    private static void tap(ListView list, String key) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }
}
