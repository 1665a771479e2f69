package com.model.switchwidget;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.widget.SeekBar;

import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaper.class)
public class SettingSwitchActivityTest {

    @Test
    public void showsOverTheBlurredWallpaperAndItsVolumeBarsSetTheirStreams() throws Exception {
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
                .setBitmap(Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SettingSwitchActivity.class).putExtra("WidgetId", 15);
        SettingSwitchActivity activity = Robolectric.buildActivity(SettingSwitchActivity.class, start).setup().get();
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
