package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;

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

/**
 * From the launcher's start (the HOME intent): the swipe up the guide teaches opens the search screen over
 * the launcher's apps.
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
        setUpHome();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    private void startHome() throws InterruptedException {
        controller = LauncherTestSupport.startHome();
        launcher = controller.get();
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

    /** Swipe up set to Search opens the search screen once, listing the launcher's apps and the last opened. */
    @Test
    public void theSwipeUpSearchOpensTheSearchScreenOverTheLaunchersApps() throws Exception {
        startHome();
        LauncherTestSupport.chooseTheActionForTheGesture(launcher, "pref_guesture_swipe_up", 11); // "Search"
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
}
