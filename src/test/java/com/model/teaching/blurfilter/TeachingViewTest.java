package com.model.teaching.blurfilter;

import static com.model.s.launcher.LauncherTestSupport.homeIntent;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.startApp;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.search.SearchActivity;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.util.HelpActivity;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * From the Launcher's start (iOS model): the guide over the home screen plays its
 * steps (edit mode by a long press, then search by a swipe up, which opens the search guide) and
 * ends with replay, help and exit, whose exit hides the sidebar's overlay and removes the guide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeachingViewTest {

    private LauncherApplication app;
    private ActivityController<Launcher> controller;

    @Before
    public void setUp() {
        // Frames come as the clock moves and the window is drawn (native graphics), as on a device,
        // so each step's animations take their time and end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        app = startApp("launcher_model_ios");
        setUpHome();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    private Launcher startHome() throws InterruptedException {
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        settle(4, 250);
        return controller.get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock run, a tenth of a second at a time, until the step has come (at most 20 s). */
    private static void until(String step, BooleanSupplier reached) {
        for (int i = 0; i < 200 && !reached.getAsBoolean(); i++) {
            idle(100);
        }
        assertTrue(step, reached.getAsBoolean());
    }

    private static String title(TeachingView guide) {
        return guide.titleText.getText().toString();
    }

    @Test
    public void theGuidePlaysItsStepsToTheSearchGuideAndItsExitHidesTheSidebarOverlay() throws Exception {
        Launcher launcher = startHome();
        until("the guide", () -> launcher.mTeachView != null);
        TeachingView guide = (TeachingView) launcher.mTeachView;
        assertTrue(Launcher.isShowTeachingView);
        assertEquals(launcher.mDragLayer, guide.getParent());
        until("the edit mode step", () -> app.getString(R.string.user_guide_editmode).equals(title(guide)));

        // the long press on the desktop, then the swipe up for search, which opens the search guide
        until("the long press", () -> guide.longClickImage.getVisibility() == View.VISIBLE
                && guide.handImage.getVisibility() == View.VISIBLE);
        until("the edit mode", () -> launcher.mWorkspace.isInOverviewMode());
        until("back from the edit mode", () -> !launcher.mWorkspace.isInOverviewMode());
        until("the search step", () -> app.getString(R.string.user_guide_search).equals(title(guide)));
        until("the swipe up", () -> guide.topSlideImage.getVisibility() == View.VISIBLE);
        Intent[] searchGuide = new Intent[1];
        until("the search guide", () -> {
            for (Intent started; (started = shadowOf(launcher).getNextStartedActivity()) != null; ) {
                if (started.getBooleanExtra("GUIDE_TO_SHOW_SEARCH", false)) {
                    searchGuide[0] = started;
                }
            }
            return searchGuide[0] != null;
        });
        assertEquals(SearchActivity.class.getName(), searchGuide[0].getComponent().getClassName());

        // the round ends with its buttons: help, replay, exit
        until("the round's end", () -> app.getString(R.string.desktop_user_guide).equals(title(guide)));
        assertEquals(View.VISIBLE, guide.buttonView.getVisibility());
        guide.findViewById(R.id.teaching_help).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(R.id.teaching_replay).performClick();
        idle(100);
        assertEquals(app.getString(R.string.user_guide_editmode), title(guide));

        guide.findViewById(R.id.teaching_exit).performClick();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("com.model.s10.launcher.toucher.ACTION_HIDE_OVERLAY", broadcasts.get(broadcasts.size() - 1).getAction());
        assertFalse(Launcher.isShowTeachingView);
        assertNull(launcher.mTeachView);
        assertNull(guide.getParent());
        idle(15000);
        assertNull("no step runs after the exit", shadowOf(launcher).getNextStartedActivity());

        // shown once: the next start has no guide
        controller.pause().stop().destroy();
        LauncherAppState.getInstance().onTerminate();
        Launcher again = startHome();
        idle(1000);
        assertNull(again.mTeachView);
        assertFalse(Launcher.isShowTeachingView);
    }
}
