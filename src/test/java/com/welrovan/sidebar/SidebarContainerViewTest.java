package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherTestSupport;
import com.welrovan.sidebar.holder.CleanupViewHolder;
import com.welrovan.sidebar.holder.MenuViewHolder;
import com.welrovan.sidebar.holder.SubListViewHolder;
import com.welrovan.sidebar.view.CleanupToolView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SidebarContainerViewTest {
    private ActivityController<Launcher> home;
    private Launcher launcher;

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            LauncherTestSupport.tearDownHome(home);
        }
    }

    /** An app with a launcher entry, as ChooseAppsActivity lists them. */
    static void installApp(String packageName, String label) {
        LauncherTestSupport.install(new ComponentName(packageName, packageName + ".Main"), label);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static RecyclerView row(RecyclerView sidebar, int position) {
        return ((SubListViewHolder) sidebar.findViewHolderForAdapterPosition(position)).recyclerView;
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The launcher, started by the HOME intent, and its sidebar, opened by the swipe from the left edge. */
    private RecyclerView openLaunchersSidebar() throws InterruptedException {
        LauncherTestSupport.setUpHome();
        home = LauncherTestSupport.startHome();
        launcher = home.get();
        return LauncherTestSupport.openSidebar(launcher);
    }

    @Test
    public void theSidebarShowsTheToolsAndTheCardsAndItsCameraCalculatorAndAlarmToolsOpenTheirApps() throws Exception {
        installApp("com.android.calculator2", "Calculator");
        installApp("com.android.deskclock", "Clock");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);
        RecyclerView sidebar = openLaunchersSidebar();

        RecyclerView tools = row(sidebar, 1);
        assertEquals(List.of("Flashlight", "Camera", "Calculator", "Alarm", "Eye protection"), texts(tools, R.id.bc));
        View battery = sidebar.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("80%", ((TextView) battery.findViewById(R.id.battery_level)).getText().toString());
        View storage = sidebar.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("2.9GB used of 3.8GB", ((TextView) storage.findViewById(R.id.storage_used)).getText().toString());

        tools.getChildAt(1).findViewById(R.id.aW).performClick();
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(launcher).getNextStartedActivity().getAction());
        tools.getChildAt(2).findViewById(R.id.aW).performClick();
        assertEquals("com.android.calculator2", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        tools.getChildAt(3).findViewById(R.id.aW).performClick();
        assertEquals("com.android.deskclock", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tappingTheMemoryCardStopsTheOtherAppsRunningInTheBackground() throws Exception {
        installApp("com.example.game", "Game");
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName("com.example.game", "com.example.game.Sync");
        ActivityManager.RunningServiceInfo own = new ActivityManager.RunningServiceInfo();
        own.service = new ComponentName(RuntimeEnvironment.getApplication().getPackageName(), "Own");
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        shadowOf(am).setServices(List.of(own, service));
        RecyclerView sidebar = openLaunchersSidebar();

        CleanupToolView card = ((CleanupViewHolder) sidebar.findViewHolderForAdapterPosition(2)).getCleanupToolView();
        card.getClickableView().performClick();
        waitFor(() -> launcher.getSharedPreferences("cleanup_widget_pref", 0).contains("RemainMemorySize"));
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void appsChosenForTheToolsRowJoinItAndOpenFromIt() throws Exception {
        installApp("com.example.zebra", "Zebra");
        installApp("com.example.notes", "Notes");
        installApp("com.example.maps", "\u767e\u5ea6\u5730\u56fe"); // Baidu Maps, "b"
        installApp("com.example.calc", "Calculator");
        installApp("com.example.drums", "Drums");
        installApp("com.example.easel", "Easel");
        RecyclerView sidebar = openLaunchersSidebar();
        ((MenuViewHolder) sidebar.findViewHolderForAdapterPosition(0)).ripple.performClick();
        ChooseAppsActivity chooser = LauncherTestSupport.open(ChooseAppsActivity.class,
                shadowOf(launcher).getNextStartedActivity());
        RecyclerView apps = chooser.findViewById(R.id.choose_apps_list);
        int notes = texts(apps, R.id.choose_apps_item_label).indexOf("Notes");
        ((CheckBox) apps.getChildAt(notes).findViewById(R.id.choose_apps_item_check)).setChecked(true);
        chooser.findViewById(R.id.choose_apps_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(chooser.isFinishing());
        assertEquals("Notes", launcher.getSharedPreferences("SharedPreTools", 0).getString("saved_tool_0", null));
        RecyclerView tools = row(sidebar, 1);
        assertEquals(6, tools.getAdapter().getItemCount());
        tools.getChildAt(5).findViewById(R.id.aW).performClick();
        assertEquals("com.example.notes.Main", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // The chooser, opened again, lists the chosen apps first, then the others by their pinyin name,
        // and takes no more than five.
        ((MenuViewHolder) sidebar.findViewHolderForAdapterPosition(0)).ripple.performClick();
        chooser = LauncherTestSupport.open(ChooseAppsActivity.class, shadowOf(launcher).getNextStartedActivity());
        apps = chooser.findViewById(R.id.choose_apps_list);
        assertEquals(List.of("Notes", "\u767e\u5ea6\u5730\u56fe", "Calculator", "Drums", "Easel", "Zebra"),
                texts(apps, R.id.choose_apps_item_label));
        for (int i = 1; i < 6; i++) {
            ((CheckBox) apps.getChildAt(i).findViewById(R.id.choose_apps_item_check)).setChecked(true);
        }
        assertEquals(5, chooser.selectedPackages.size());
        assertFalse(((CheckBox) apps.getChildAt(5).findViewById(R.id.choose_apps_item_check)).isChecked());
        assertEquals("You can select up to 5", ShadowToast.getTextOfLatestToast());
    }
}
