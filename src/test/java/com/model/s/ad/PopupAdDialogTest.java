package com.model.s.ad;

import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.model.cleanupwidget.MemoryUtils;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherApplication;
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
 * From the Launcher's start: the clean result popup the launcher's unlock broadcast
 * asks for (PopupAdDialog.showCleanResult), with the memory figures of MemoryUtils; the ads have no
 * fill. The boost widget's result popup (PopupAdDialog.showBoostDialog) is WeatherCleanerWidgetsTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PopupAdDialogTest {
    private LauncherApplication app;
    private ActivityController<Launcher> controller;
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
