package com.model.switchwidget;

import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.longPressEmptySpot;
import static com.model.s.launcher.LauncherTestSupport.place;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.widget.SeekBar;

import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaper.class)
public class SettingSwitchActivityTest {
    private ActivityController<Launcher> controller;

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    @Test
    public void showsOverTheBlurredWallpaperAndItsVolumeBarsSetTheirStreams() throws Exception {
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
                .setBitmap(Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888));
        // The switch widget placed from the edit panel's widgets tab (it lists once the device has
        // an app): its "more" opens the switch settings.
        install(new ComponentName("com.example.notes", "com.example.notes.Main"), "Notes");
        setUpHome();
        controller = startHome();
        Launcher launcher = controller.get();
        longPressEmptySpot(launcher);
        launcher.findViewById(R.id.widget_button).performClick();
        settle();
        place(launcher, 8089).findViewById(R.id.more).performClick();
        SettingSwitchActivity activity = Robolectric.buildActivity(SettingSwitchActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        Bitmap blurred = ((BitmapDrawable) activity.findViewById(R.id.parent).getBackground()).getBitmap();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels / 16, blurred.getWidth());
        assertEquals(screen.heightPixels / 16, blurred.getHeight());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        ((SeekBar) activity.findViewById(R.id.media).findViewById(R.id.seekbar)).setProgress(3);
        ((SeekBar) activity.findViewById(R.id.alarms).findViewById(R.id.seekbar)).setProgress(2);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }
}
