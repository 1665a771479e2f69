package com.model.switchwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.model.switchwidget.util.DraggableGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaper.class)
public class SettingSwitchActivityTest {

    private static String titleAt(DraggableGridView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString();
    }

    /** A long press on the first cell, a move onto the second, and the lift. */
    public static void dragFirstOntoSecond(DraggableGridView grid) {
        int[] gridAt = new int[2];
        grid.getLocationOnScreen(gridAt);
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        float downX = first.getLeft() + first.getWidth() / 2f, downY = first.getTop() + first.getHeight() / 2f;
        float toX = second.getLeft() + second.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, downX + gridAt[0], downY + gridAt[1], 0);
        down.offsetLocation(-gridAt[0], -gridAt[1]);
        grid.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, toX, downY, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, toX, downY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dragReordersSavesTheOrderAndTellsTheWidget() {
        Context context = RuntimeEnvironment.getApplication();
        Intent start = new Intent(context, SettingSwitchActivity.class).putExtra("WidgetId", 15);
        SettingSwitchActivity activity = Robolectric.buildActivity(SettingSwitchActivity.class, start).setup().get();
        DraggableGridView grid = activity.findViewById(R.id.switch_draggable);
        assertEquals(11, grid.getChildCount());
        assertEquals("Wi-Fi", titleAt(grid, 0));

        dragFirstOntoSecond(grid);

        assertEquals("Data,Wifi,Sound,Brightness,AirPlane,Bluetooth,Tiltlock,FlashLight,GPS,ScreenTimeout,Autosync",
                context.getSharedPreferences("switch_order", Context.MODE_PRIVATE).getString("15", null));
        assertEquals("Mobile data", titleAt(grid, 0));
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent update = sent.get(sent.size() - 1);
        assertEquals("com.model.s..switchwidget.ACTION_SWITCH_WIDGET_UPDATE", update.getAction());
        assertEquals(15, update.getIntExtra("WidgetId", 0));
    }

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
