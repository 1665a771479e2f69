package com.welrovan.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherTestSupport;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.List;

import services.MusicNotificationListenerService;
import settings.AllSupportAudioAppActivity;

/** The control center's music card, in the panel the launcher's swipe down opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MusicCardTest {
    private static final String PLAYER = "com.example.player";
    private Application app;
    private ActivityController<Launcher> home;

    /** Notification access, and the listener service the panel binds. */
    private void listenWithAccess() {
        ComponentName listener = new ComponentName(app, MusicNotificationListenerService.class);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        ServiceController<MusicNotificationListenerService> service = Robolectric.buildService(MusicNotificationListenerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(listener, service.get().onBind(new Intent(app, MusicNotificationListenerService.class)));
    }

    /** NotificationManagerCompat keeps the listeners it last read for the whole process: the next test finds none. */
    @After
    public void withdrawAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        NotificationManagerCompat.getEnabledListenerPackages(app);
        LauncherTestSupport.tearDownHome(home);
    }

    /** The iOS model's launcher, started by the HOME intent, its guide left and the control center chosen for the swipe down. */
    private void startHome() throws InterruptedException {
        app = LauncherTestSupport.startApp("launcher_model_ios");
        LauncherTestSupport.setUpHome();
        home = LauncherTestSupport.startHome();
        home.get().mTeachView.findViewById(R.id.teaching_exit).performClick();
        LauncherTestSupport.settle();
        LauncherTestSupport.chooseTheControlCenterForTheSwipeDown(home.get());
    }

    /**
     * The platform hands RemoteController the session that takes transport controls. Robolectric's
     * sessions report no flags, so its session listener passes them over: the test hands the session
     * over the same way.
     */
    private static void becomesTheTransportSession(android.media.RemoteController remoteController, MediaController controller) {
        try {
            java.lang.reflect.Method update = android.media.RemoteController.class.getDeclaredMethod("updateController", MediaController.class);
            update.setAccessible(true);
            update.invoke(remoteController, controller);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(ControlCenterView panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    @Test
    public void theMusicCardChoosesAPlayerThenShowsThePlayingTrackAndSendsMediaKeys() throws Exception {
        startHome();
        PackageInfo player = new PackageInfo();
        player.packageName = PLAYER;
        player.applicationInfo = new ApplicationInfo();
        player.applicationInfo.packageName = PLAYER;
        player.applicationInfo.name = "Player";
        player.applicationInfo.nonLocalizedLabel = "Player";
        shadowOf(app.getPackageManager()).installPackage(player);
        ResolveInfo plays = new ResolveInfo();
        plays.activityInfo = new ActivityInfo();
        plays.activityInfo.packageName = PLAYER;
        plays.activityInfo.name = PLAYER + ".Play";
        plays.activityInfo.applicationInfo = player.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("file:///music.mp3"), "audio/*"), plays);

        // the music card's title, with no player chosen, opens the picker
        listenWithAccess();
        ControlCenterView panel = LauncherTestSupport.swipeDownToControlCenter(home.get());
        assertEquals(app.getString(R.string.controlcenter_music_choose_player), text(panel, R.id.controlcenter_music_title));
        panel.findViewById(R.id.controlcenter_music_title).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(AllSupportAudioAppActivity.class.getName(), pick.getComponent().getClassName());

        AllSupportAudioAppActivity picker = Robolectric.buildActivity(AllSupportAudioAppActivity.class, pick).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(PLAYER, Utils.PrefReader.readPrefString(app, "control_center_music_player"));
        assertTrue("opened from the panel, it closes once a player is picked", picker.isFinishing());

        // the panel, pulled open again, shows the player, then the track it plays
        LauncherTestSupport.settle();
        panel = LauncherTestSupport.swipeDownToControlCenter(home.get());
        assertEquals("Player", text(panel, R.id.controlcenter_music_title));
        MediaSession session = new MediaSession(app, "player");
        MediaController controller = new MediaController(app, session.getSessionToken());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 125000).build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 1000, 1f).build());
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
        becomesTheTransportSession(panel.remoteController, controller);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Song", text(panel, R.id.controlcenter_music_title));
        assertEquals("Band", text(panel, R.id.controlcenter_music_artist));
        assertEquals("02:05", text(panel, com.welrovan.controlcenter.R.id.am));
        assertEquals(com.welrovan.controlcenter.R.drawable.s,
                shadowOf(panel.findViewById(R.id.controlcenter__aA).getBackground()).getCreatedFromResId());

        panel.findViewById(R.id.controlcenter__aA).performClick();
        panel.findViewById(R.id.controlcenter_music_next).performClick();
        ShadowAudioManager audio = Shadow.extract(app.getSystemService(Context.AUDIO_SERVICE));
        List<String> keys = new ArrayList<>();
        for (KeyEvent key : audio.getDispatchedMediaKeyEvents()) {
            keys.add(key.getKeyCode() + (key.getAction() == KeyEvent.ACTION_DOWN ? " down" : " up"));
        }
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE + " down", KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE + " up",
                KeyEvent.KEYCODE_MEDIA_NEXT + " down", KeyEvent.KEYCODE_MEDIA_NEXT + " up"), keys);
    }
}
