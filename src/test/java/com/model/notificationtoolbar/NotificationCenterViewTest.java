package com.model.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The notification center with the notifications the listener service holds: recent ones one by
 * one, older ones grouped by app; a tap opens one, a swipe dismisses one, the title row's button
 * clears the groups, a new post comes in at the top.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterViewTest {
    private static final long HOUR = 60 * 60 * 1000L;
    private Application app;
    private ServiceController<ShowBadgeListenerService> listener;
    private ServiceController<OverlayService> overlay;
    private NotificationCenterView center;
    private int id;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_enable_notification_center", true).commit();
        listener = Robolectric.buildService(ShowBadgeListenerService.class).create();
        long now = System.currentTimeMillis();
        post("com.example.chat", "Ann", "See you at six", now - 60_000);
        post("com.example.chat", "Bob", "On my way", now - 120_000);
        post("com.example.mail", "Invoice", "Your invoice is ready", now - 2 * HOUR);
        post("com.example.mail", "Newsletter", "This week", now - 3 * HOUR);
        post("com.example.news", "Headline", "Something happened", now - 4 * HOUR);
        overlay = Robolectric.buildService(OverlayService.class, new Intent(app, OverlayService.class))
                .create().startCommand(0, 1);
        center = OverlayService.instance.notificationCenter;
        waitFor(6);
    }

    @After
    public void tearDown() {
        overlay.destroy();
        listener.destroy();
    }

    private StatusBarNotification post(String pkg, String title, String text, long when) {
        Intent open = new Intent(app, Activity.class).putExtra("title", title);
        Notification notification = new Notification.Builder(app, "chat")
                .setSmallIcon(R.drawable.notification_toolbar_samll_icon)
                .setContentTitle(title).setContentText(text)
                .setContentIntent(PendingIntent.getActivity(app, ++id, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, notification,
                Process.myUserHandle(), null, when);
        ((ShadowNotificationListenerService) Shadow.extract(listener.get())).addActiveNotification(sbn);
        return sbn;
    }

    private List<String> active() {
        List<String> titles = new ArrayList<>();
        for (StatusBarNotification sbn : listener.get().getActiveNotifications()) {
            titles.add(sbn.getNotification().extras.getString(Notification.EXTRA_TITLE));
        }
        return titles;
    }

    /** The loading runs on its own thread: waits for the list to reach the rows expected. */
    private void waitFor(int rows) throws InterruptedException {
        for (int i = 0; i < 200 && center.adapter.getItemCount() != rows; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(rows, center.adapter.getItemCount());
    }

    private List<Integer> rowTypes() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < center.adapter.getItemCount(); i++) {
            types.add(center.adapter.getItemViewType(i));
        }
        return types;
    }

    private View row(int position) {
        center.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        center.recyclerView.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = center.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    @Test
    public void recentNotificationsComeFirstAndOlderOnesAreGroupedByApp() {
        // header, the two recent ones, the title row, mail's group of two, news' group of one
        assertEquals(List.of(0, 1, 1, 3, 2, 11), rowTypes());
        assertEquals("See you at six", text(row(1), R.id.notification_item_tvMsg));
        assertEquals("1 more", text(row(4), R.id.notification_group_tvNumber));

        row(4).performClick();
        // mail's group opens under its title row
        assertEquals(List.of(0, 1, 1, 3, 4, 111, 111, 1111), rowTypes());
    }

    @Test
    public void aTapOpensTheNotificationAndDismissesIt() {
        shadowOf(app).clearNextStartedActivities();
        row(2).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("Bob", opened.getStringExtra("title"));
        assertFalse(active().contains("Bob"));
    }

    @Test
    public void aSwipeDismissesTheNotification() {
        View first = row(1);
        float y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        center.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            center.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100 + i * 90, y, 0));
        }
        center.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 1000, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of(0, 1, 3, 2, 11), rowTypes());
        assertEquals(List.of("Bob", "Invoice", "Newsletter", "Headline"), active());
    }

    @Test
    public void theTitleRowClearsTheOlderNotifications() throws Exception {
        row(3).findViewById(R.id.notification_title_ivDelete).performClick();
        waitFor(3);
        assertEquals(List.of(0, 1, 1), rowTypes());
        assertEquals(List.of("Ann", "Bob"), active());
    }

    /** While the title row's clear runs, the rows stay as the list was told until the UI thread takes them away. */
    @Test
    public void theClearTakesTheRowsAwayOnTheUiThread() throws Exception {
        row(3).findViewById(R.id.notification_title_ivDelete).performClick();
        Thread.sleep(500); // the cancelling done, the main thread not yet run
        assertEquals(6, center.adapter.getItemCount());
        waitFor(3);
    }

    @Test
    public void aNewPostComesInAtTheTop() throws Exception {
        // pulled down from the left of the strip, the panel is open
        View strip = OverlayService.instance.touchStrip;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 1600, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 1600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, center.getVisibility());
        StatusBarNotification sbn = post("com.example.chat", "Cleo", "Lunch?", System.currentTimeMillis());
        listener.get().onNotificationPosted(sbn);
        waitFor(7);
        assertEquals("Lunch?", text(row(1), R.id.notification_item_tvMsg));
    }

    /** A new post on the open panel is reported as a row inserted under the header row. */
    @Test
    public void aNewPostIsInsertedUnderTheHeader() throws Exception {
        pull(OverlayService.instance.touchStrip, 1600);
        assertEquals(View.VISIBLE, center.getVisibility());
        List<Integer> inserted = new ArrayList<>();
        center.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
            }
        });
        listener.get().onNotificationPosted(post("com.example.chat", "Cleo", "Lunch?", System.currentTimeMillis()));
        waitFor(7);
        assertEquals(List.of(1), inserted);
    }

    /** A pull after a longer one opens the panel too: each pull measures its own way back up. */
    @Test
    public void aShorterPullAfterALongOneOpensThePanel() {
        View strip = OverlayService.instance.touchStrip;
        pull(strip, 1600);
        assertEquals(View.VISIBLE, center.getVisibility());
        center.setExpanded(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, center.getVisibility());

        pull(strip, 1200);
        assertEquals(View.VISIBLE, center.getVisibility());
    }

    /** The header's next button, with a player playing, skips one track: no next key follows. */
    @Test
    public void theNextButtonSkipsOneTrack() {
        MediaController controller = new MediaController(app, new MediaSession(app, "player").getSessionToken());
        MediaSessionManager sessions = (MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE);
        shadowOf(sessions).addController(controller);
        listener.get().onListenerConnected();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(ShowBadgeListenerService.getMediaController());

        row(0).findViewById(R.id.notification_header_mp_ivNext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowAudioManager audio = Shadow.extract(app.getSystemService(Context.AUDIO_SERVICE));
        assertEquals(List.of(), audio.getDispatchedMediaKeyEvents());
        // the player gone, the listener lets its controller go
        shadowOf(sessions).clearControllers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The torch lit by another app shows as on when the panel opens, and a held press on the
     * flashlight button turns it off.
     */
    @Test
    @Config(shadows = NotificationCenterViewTest.ShadowTorchCameraManager.class)
    public void theFlashlightButtonShowsAndTurnsOffATorchLitByAnotherApp() throws Exception {
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameras.setTorchMode("0", true);

        pull(OverlayService.instance.touchStrip, 1600);
        waitForFlashlightIcon(R.drawable.lockscreen_ic_flashlight_on);

        center.flashlightButton.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitForFlashlightIcon(R.drawable.lockscreen_ic_flashlight_off);
        for (int i = 0; i < 100 && shadowOf(cameras).getTorchMode("0"); i++) {
            Thread.sleep(10);
        }
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    /** The torch state is asked for on a thread of its own: waits for the button to show it. */
    private void waitForFlashlightIcon(int icon) throws InterruptedException {
        for (int i = 0; i < 100 && icon != shadowOf(center.flashlightButton.getDrawable()).getCreatedFromResId(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(icon, shadowOf(center.flashlightButton.getDrawable()).getCreatedFromResId());
    }

    /**
     * The device's camera service: as on a device, a new torch callback is first told the current
     * torch state of each camera, on its handler.
     */
    @Implements(CameraManager.class)
    public static class ShadowTorchCameraManager extends ShadowCameraManager {
        @Implementation
        @Override
        protected void registerTorchCallback(CameraManager.TorchCallback callback, Handler handler) {
            super.registerTorchCallback(callback, handler);
            try {
                for (String id : getCameraIdList()) {
                    boolean on = getTorchMode(id);
                    handler.post(() -> callback.onTorchModeChanged(id, on));
                }
            } catch (CameraAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void pull(View strip, float to) {
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
