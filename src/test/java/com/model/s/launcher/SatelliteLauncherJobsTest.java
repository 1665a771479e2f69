package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.homeIntent;
import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.settleModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.s.launcher.blur.BlurWallpaperProvider;
import com.model.s.launcher.setting.data.SettingData;
import com.model.switchwidget.ShadowWallpaper;
import com.model.s10.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher's smaller pieces, reached from the launcher's start the way the launcher reaches
 * them: the set-default and cloned-app dialogs, the app pickers, and the blurred wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaper.class)
public class SatelliteLauncherJobsTest {
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");
    private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");

    private Application app;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        install(NOTES, "Notes");
        install(MAPS, "Maps");
        // not a first run: the first run's loading ripple repeats forever, which Robolectric's idle never gets past
        SettingData.setIsFirstRunWelcome(app, false);
        launcher = Robolectric.buildActivity(Launcher.class, homeIntent()).setup().get();
        settleModel();
    }

    /** The app's item in the picker's pages (a view tagged with its AppInfo). */
    private static View findApp(View view, ComponentName cn) {
        if (view.getTag() instanceof AppInfo && cn.equals(((AppInfo) view.getTag()).componentName)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findApp(((ViewGroup) view).getChildAt(i), cn);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** With no home app chosen, the set-default dialog's "Go" opens the system's home choice. */
    @Test
    public void theSetDefaultDialogLeadsToTheHomeChooser() {
        Intent homeQuery = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ResolverActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(homeQuery, chooser);

        launcher.sendBroadcast(new Intent("com.model.s10.launcher.show_set_default_dialog_ios"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SetDefaultLauncherDialog);
        assertTrue(dialog.isShowing());
        shadowOf(launcher).clearNextStartedActivities();
        dialog.findViewById(R.id.set_default_go).performClick();

        assertFalse(dialog.isShowing());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
    }

    /** The "attention" item of a cloned app's icon names the app in the tip; "Got it" closes it. */
    @Test
    public void theClonedAppTipNamesTheApp() {
        launcher.showParallelSpaceTipsDialog(launcher, "Chat");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ParallelSpaceTipsDialog);
        String message = ((TextView) dialog.findViewById(R.id.parallel_tips_message)).getText().toString();
        assertTrue(message, message.startsWith("Chat "));
        dialog.findViewById(R.id.parallel_tips_go).performClick();
        assertFalse(dialog.isShowing());
    }

    /** After the wallpaper changes, the panels' blurred copy of it is made again and they are told. */
    @Test
    public void aNewWallpaperIsBlurredForThePanels() throws Exception {
        BlurWallpaperProvider provider = launcher.mBlurWallpaperProvider;
        assertNotNull(provider);
        final int[] changes = {0};
        provider.addListener(new BlurWallpaperProvider.Listener() {
            @Override
            public void onWallpaperChanged() {
                changes[0]++;
            }

            @Override
            public void onOffsetChanged(float x) {
            }
        });
        Bitmap wallpaper = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 400; y++) {
                wallpaper.setPixel(x, y, x < 100 ? Color.BLACK : Color.WHITE);
            }
        }
        WallpaperManager.getInstance(app).setBitmap(wallpaper);
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        for (int i = 0; i < 100 && changes[0] == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(changes[0] > 0);
        Bitmap blurred = provider.wallpaper;
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, blurred.getHeight());
        // Black and white meet in the middle; blurred, the edge is grey.
        int edge = blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2);
        assertTrue(Color.red(edge) > 30 && Color.red(edge) < 225);
    }
}
