package com.example.search;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.example.search.model.SearchAppInfo;
import com.model.s.launcher.LauncherApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the search screen the way its callers do, in the app's own application (LauncherApplication, the
 * AppListProvider the screen asks for its app lists), against stand-ins for the servers it names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SearchTestBase {
    protected LauncherApplication app;
    /** sentence, hot words, top sites and news */
    protected StandInServer content;
    protected StandInServer serverTime;
    /** where typed queries are posted */
    protected StandInServer queries;

    @Before
    public void startServers() throws Exception {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        serverTime = StandInServer.start("203.0.113.10");
        content = StandInServer.start("203.0.113.10:8002");
        queries = StandInServer.start("203.0.113.20:8002");
    }

    @After
    public void stopServers() throws Exception {
        serverTime.stop();
        content.stop();
        queries.stop();
        // A request the screen still has on its way now fails on this machine instead of going out.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        for (String host : new String[]{"203.0.113.10", "203.0.113.10:8002", "203.0.113.20:8002"}) {
            System.setProperty("server." + host, "http://127.0.0.1:" + closedPort);
        }
    }

    /** SearchActivity.launch as the gesture, status bar and drawer call it; the storage permission given or not. */
    protected SearchActivity launch(boolean storageAllowed) throws InterruptedException {
        if (storageAllowed) {
            shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        SearchActivity.launch(app, false, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return start(intent);
    }

    /** Starts the screen for the intent and lets it ask for the server time (each start does). */
    protected SearchActivity start(Intent intent) throws InterruptedException {
        int asked = serverTime.requests.size();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle(150); // SearchInitTask runs 100 ms after onCreate
        waitFor("the server time", () -> activity.lastUpdateTime != null && serverTime.requests.size() > asked);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request, if any: the tests look at what the screen starts after this
        }
        return activity;
    }

    protected static SearchAppInfo app(String packageName, String label) {
        SearchAppInfo info = new SearchAppInfo();
        info.label = label;
        info.path = packageName;
        info.icon = new ColorDrawable(0xFF3F51B5);
        info.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(packageName, packageName + ".MainActivity"));
        return info;
    }

    protected static ArrayList<SearchAppInfo> list(SearchAppInfo... apps) {
        ArrayList<SearchAppInfo> list = new ArrayList<>();
        for (SearchAppInfo info : apps) {
            list.add(info);
        }
        return list;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the pool threads answer and the main thread handle what they post, until done. */
    protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static int requestsTo(StandInServer server, String path) {
        int count = 0;
        for (StandInServer.Request request : server.requests) {
            if (request.path.equals(path)) {
                count++;
            }
        }
        return count;
    }

    /** A tap on a RippleView: its listener hears of it once the ripple has run. */
    protected static void tapRipple(View ripple) {
        long now = android.os.SystemClock.uptimeMillis();
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(500);
    }
}
