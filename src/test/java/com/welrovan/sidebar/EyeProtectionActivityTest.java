package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.midelor.prefs.PrefsManager;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherTestSupport;
import com.welrovan.sidebar.view.DimOverlayManager;
import com.welrovan.sidebar.view.SwitchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class EyeProtectionActivityTest {
    private SharedPreferences prefs;
    private ActivityController<Launcher> home;

    @Before
    public void setUp() throws Exception {
        DimOverlayManager.instance = null;
        // PrefsManager keeps the first application it saw; each test has its own.
        Field prefsManager = PrefsManager.class.getDeclaredField("instance");
        prefsManager.setAccessible(true);
        prefsManager.set(null, null);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (home != null) {
            LauncherTestSupport.tearDownHome(home);
        }
        DimOverlayManager.instance = null;
    }

    private static List<View> overlays() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    @Test
    public void theEyeToolOpensTheFilterWhichDrawsATintedLayerOverTheScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        LauncherTestSupport.setUpHome();
        home = LauncherTestSupport.startHome();
        RecyclerView tools = SidebarContainerViewTest.row(LauncherTestSupport.openSidebar(home.get()), 1);
        tools.getChildAt(4).findViewById(R.id.aW).performLongClick();
        EyeProtectionActivity activity = LauncherTestSupport.open(EyeProtectionActivity.class,
                shadowOf(home.get()).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        activity.findViewById(R.id.H).findViewById(R.id.C).performClick();
        assertTrue(prefs.getBoolean("pref_eye_protection", false));
        assertEquals(R.drawable.aa,
                shadowOf(activity.findViewById(R.id.H).findViewById(R.id.J).getBackground()).getCreatedFromResId());
        View overlay = overlays().get(overlays().size() - 1);
        assertEquals("action_update_tools_view_eye_protection",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        ((SeekBar) activity.findViewById(R.id.G)).setProgress(80);
        assertEquals(180, ((ColorDrawable) overlay.getBackground()).getAlpha());
        ((SeekBar) activity.findViewById(R.id.E)).setProgress(50);
        assertEquals(0.45f, ((WindowManager.LayoutParams) overlay.getLayoutParams()).dimAmount, 0.001f);
        SidebarContainerViewTest.waitFor(() -> prefs.getInt("pref_eye_protection_color", 0) == 204
                && prefs.getFloat("pref_eye_protection_brightness", 0) > 0.44f);

        activity.findViewById(R.id.H).findViewById(R.id.C).performClick();
        assertFalse(prefs.getBoolean("pref_eye_protection", true));
        assertFalse(overlays().contains(overlay));
    }

    @Test
    public void withoutTheOverlayPermissionTheFilterStaysOffAndTheUserIsAsked() {
        ShadowSettings.setCanDrawOverlays(false);
        EyeProtectionActivity activity = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        SwitchView filter = activity.findViewById(R.id.H);
        filter.findViewById(R.id.C).performClick();

        assertFalse(filter.isChecked());
        assertFalse(prefs.getBoolean("pref_eye_protection", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((LinearLayout) dialog.findViewById(R.id.v)).getChildAt(0).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theScheduleSwitchesTheFilterOnOnlyInsideItsHours() {
        ShadowSettings.setCanDrawOverlays(true);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        prefs.edit().putString("pref_protection_start_time", (hour + 2) % 24 + ":00")
                .putString("pref_protection_end_time", (hour + 3) % 24 + ":00").commit();
        EyeProtectionActivity activity = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        activity.findViewById(R.id.I).findViewById(R.id.C).performClick();
        assertTrue(prefs.getBoolean("pref_protection_timing", false));
        assertFalse(activity.mainSwitch.isChecked());
        assertEquals(0, overlays().size());

        activity.findViewById(R.id.M).findViewById(R.id.C).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime((hour + 23) % 24, 5);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals((hour + 23) % 24 + ":05", prefs.getString("pref_protection_start_time", null));
        assertTrue(activity.mainSwitch.isChecked());
        assertTrue(prefs.getBoolean("pref_eye_protection", false));
        assertEquals(1, overlays().size());
    }
}
