package com.model.s.ad;

import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.clean.widget.ClearViewIconCircle;
import com.model.cleanupwidget.MemoryUtils;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.LauncherSettings;
import com.model.s.launcher.LauncherTestSupport;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Issue 13 job 4, from the Launcher's start: the boost widget's result popup
 * (PopupAdDialog.showBoostDialog) and the clean result popup the launcher's unlock broadcast asks
 * for (PopupAdDialog.showCleanResult), with the memory figures of MemoryUtils; the ads have no fill.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PopupAdDialogTest {
    private static final long MB = 1024 * 1024;

    private LauncherApplication app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private long total;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        setUpHome();
        total = MemoryUtils.readTotalMemory();
        available(total / 4);
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    /** The memory the system reports free. */
    private void available(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        info.totalMem = total;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private void startHome() throws InterruptedException {
        controller = LauncherTestSupport.startHome();
        launcher = controller.get();
    }

    /** Runs the main looper until a popup has come (its figures are worked out on a background thread). */
    private static PopupAdDialog awaitPopup() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof PopupAdDialog) {
                return (PopupAdDialog) latest;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("no popup");
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.clean_circle_message)).getText().toString();
    }

    private static ClearViewIconCircle find(View view) {
        if (view instanceof ClearViewIconCircle) {
            return (ClearViewIconCircle) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ClearViewIconCircle found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTapOnTheBoostWidgetShowsTheBoostResultWithTheMemoryReleased() throws Exception {
        // the boost widget the user put on the first page
        ContentValues widget = new ContentValues();
        widget.put("_id", 100L);
        widget.put("itemType", 5);
        widget.put("appWidgetId", 8092);
        widget.put("container", LauncherSettings.Favorites.CONTAINER_DESKTOP);
        widget.put("screen", 0L);
        widget.put("cellX", 0);
        widget.put("cellY", 0);
        widget.put("spanX", 1);
        widget.put("spanY", 1);
        app.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, widget);
        startHome();
        ClearViewIconCircle circle = find(launcher.mWorkspace);
        assertNotNull("the boost widget is on the desktop", circle);

        // the widget measured a quarter free; 300.5 MB more are free when the clean has run
        available(total / 4 + 300 * MB + MB / 2);
        circle.getLoadingCircle().performClick();
        PopupAdDialog popup = awaitPopup();

        assertTrue(popup.isShowing());
        assertEquals(app.getString(R.string.cleaner_widget_toast_have_release, 300), message(popup));
        // no ad filled: the result shows alone, without its close button
        assertEquals(View.GONE, popup.findViewById(R.id.container).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.close).getVisibility());
    }

    @Test
    public void theUnlockBroadcastCleansAndWithNoAdTheCleanResultPopupClosesAtOnce() throws Exception {
        startHome();
        controller.windowFocusChanged(true);

        app.sendBroadcast(new Intent(app.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION"));
        PopupAdDialog popup = awaitPopup();

        // the figures were worked out (nothing came free), but an unlock popup without an ad is not shown
        assertEquals(app.getString(R.string.cleaner_widget_toast_have_nothing_to_release), message(popup));
        assertFalse(popup.isShowing());
        assertEquals(-1, PopupAdDialog.lastShowTime);
        assertEquals("hidden before it closes, so no empty popup flashes", View.INVISIBLE,
                popup.findViewById(R.id.root_layout).getVisibility());
    }
}
