package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.holder.CleanupViewHolder;
import com.welrovan.sidebar.holder.MenuViewHolder;
import com.welrovan.sidebar.holder.SubListViewHolder;
import com.welrovan.sidebar.view.CleanupToolView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SidebarContainerViewTest {
    static final String NEWS = "{\"us\":[{\"title\":\"Rain expected over the weekend\",\"source\":\"city desk\","
            + "\"url\":\"http://news.example/rain\",\"thumb_image\":\"\",\"ori_image\":\"\",\"time\":\"2 hours ago\"},"
            + "{\"title\":\"Library opens late on Fridays\",\"source\":\"town hall\","
            + "\"url\":\"http://news.example/library\",\"thumb_image\":\"\",\"ori_image\":\"\",\"time\":\"1 day ago\"}]}";

    private StandInServer server;
    private byte[] servedNews;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start("203.0.113.10:8002");
        File news = server.file("news/news.php");
        servedNews = news.isFile() ? Files.readAllBytes(news.toPath()) : null;
        news.getParentFile().mkdirs();
        Files.write(news.toPath(), NEWS.getBytes(StandardCharsets.UTF_8));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        File news = server.file("news/news.php");
        if (servedNews != null) {
            Files.write(news.toPath(), servedNews);
        } else {
            news.delete();
            news.getParentFile().delete();
            news.getParentFile().getParentFile().delete();
        }
        server.stop();
    }

    /** An app with a launcher entry, as ChooseAppsActivity lists them. */
    static void installApp(Activity activity, String packageName, String label) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo info = shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static RecyclerView row(SidebarContainerView sidebar, int position) {
        return ((SubListViewHolder) sidebar.recyclerView.findViewHolderForAdapterPosition(position)).recyclerView;
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    SidebarContainerView openSidebar() {
        SidebarContainerView sidebar = new SidebarContainerView(activity, false);
        activity.setContentView(sidebar.getContainerView());
        shadowOf(Looper.getMainLooper()).idle();
        return sidebar;
    }

    @Test
    public void sidebarShowsTheToolsTheCardsAndTheNews() throws Exception {
        activity.getSharedPreferences("LoadNews", 0).edit().putBoolean("load_news", true).commit();
        installApp(activity, "com.example.notes", "Notes");
        activity.getSharedPreferences("SharedPreTools", 0).edit().putString("saved_tool_0", "Notes").commit();
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);

        SidebarContainerView sidebar = openSidebar();
        waitFor(() -> sidebar.recyclerView.getAdapter().getItemCount() == 7
                && sidebar.recyclerView.findViewHolderForAdapterPosition(6) instanceof SubListViewHolder);
        sidebar.startAnimations();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView tools = row(sidebar, 1);
        assertEquals(List.of("Flashlight", "Camera", "Calculator", "Alarm", "Eye protection", "Notes"),
                texts(tools, R.id.bc));
        View battery = sidebar.recyclerView.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("80%", ((TextView) battery.findViewById(R.id.battery_level)).getText().toString());
        View storage = sidebar.recyclerView.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("2.9GB used of 3.8GB", ((TextView) storage.findViewById(R.id.storage_used)).getText().toString());

        RecyclerView news = row(sidebar, 6);
        assertEquals(List.of("Rain expected over the weekend", "Library opens late on Fridays"), texts(news, R.id.an));
        assertEquals(List.of("CITY DESK", "TOWN HALL"), texts(news, R.id.ak));
        assertEquals(List.of("2 hours ago", "1 day ago"), texts(news, R.id.aj));
        assertEquals("country=us", server.requests.get(0).query);

        tools.getChildAt(5).findViewById(R.id.aW).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.notes.Main", started.getComponent().getClassName());
        news.getChildAt(0).findViewById(R.id.ar).performClick();
        assertEquals("http://news.example/rain", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theCameraCalculatorAndAlarmToolsOpenTheirApps() {
        installApp(activity, "com.android.calculator2", "Calculator");
        installApp(activity, "com.android.deskclock", "Clock");
        RecyclerView tools = row(openSidebar(), 1);

        tools.getChildAt(1).findViewById(R.id.aW).performClick();
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(activity).getNextStartedActivity().getAction());
        tools.getChildAt(2).findViewById(R.id.aW).performClick();
        assertEquals("com.android.calculator2", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        tools.getChildAt(3).findViewById(R.id.aW).performClick();
        assertEquals("com.android.deskclock", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tappingTheMemoryCardStopsTheOtherAppsRunningInTheBackground() throws Exception {
        installApp(activity, "com.example.game", "Game");
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName("com.example.game", "com.example.game.Sync");
        ActivityManager.RunningServiceInfo own = new ActivityManager.RunningServiceInfo();
        own.service = new ComponentName(activity.getPackageName(), "Own");
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(List.of(own, service));
        SidebarContainerView sidebar = openSidebar();

        CleanupToolView card = ((CleanupViewHolder) sidebar.recyclerView.findViewHolderForAdapterPosition(2)).getCleanupToolView();
        card.getClickableView().performClick();
        waitFor(() -> activity.getSharedPreferences("cleanup_widget_pref", 0).contains("RemainMemorySize"));
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void appsChosenForTheToolsRowJoinIt() throws Exception {
        installApp(activity, "com.example.notes", "Notes");
        SidebarContainerView sidebar = openSidebar();
        ((MenuViewHolder) sidebar.recyclerView.findViewHolderForAdapterPosition(0)).ripple.performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        ChooseAppsActivity chooser = Robolectric.buildActivity(ChooseAppsActivity.class, choose).setup().get();
        RecyclerView apps = chooser.findViewById(R.id.choose_apps_list);
        int notes = texts(apps, R.id.choose_apps_item_label).indexOf("Notes");
        ((CheckBox) apps.getChildAt(notes).findViewById(R.id.choose_apps_item_check)).setChecked(true);
        chooser.findViewById(R.id.choose_apps_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(chooser.isFinishing());
        assertEquals("Notes", activity.getSharedPreferences("SharedPreTools", 0).getString("saved_tool_0", null));
        assertEquals(6, row(sidebar, 1).getAdapter().getItemCount());
    }

    @Test
    public void noMoreThanFiveAppsCanBeChosen() {
        for (int i = 0; i < 6; i++) {
            installApp(activity, "com.example.app" + i, "App " + i);
        }
        ChooseAppsActivity chooser = Robolectric.buildActivity(ChooseAppsActivity.class).setup().get();
        RecyclerView apps = chooser.findViewById(R.id.choose_apps_list);
        for (int i = 0; i < 6; i++) {
            ((CheckBox) apps.getChildAt(i).findViewById(R.id.choose_apps_item_check)).setChecked(true);
        }
        assertEquals(5, chooser.selectedPackages.size());
        assertFalse(((CheckBox) apps.getChildAt(5).findViewById(R.id.choose_apps_item_check)).isChecked());
        assertEquals("You can select up to 5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChooserListsTheChosenAppsFirstThenTheOthersByTheirPinyinName() {
        installApp(activity, "com.example.zebra", "Zebra");
        installApp(activity, "com.example.notes", "Notes");
        installApp(activity, "com.example.maps", "\u767e\u5ea6\u5730\u56fe"); // Baidu Maps, "b"
        installApp(activity, "com.example.calc", "Calculator");
        activity.getSharedPreferences("SharedPreTools", 0).edit().putString("saved_tool_0", "Zebra").commit();
        ChooseAppsActivity chooser = Robolectric.buildActivity(ChooseAppsActivity.class).setup().get();
        assertEquals(List.of("Zebra", "\u767e\u5ea6\u5730\u56fe", "Calculator", "Notes"),
                texts(chooser.findViewById(R.id.choose_apps_list), R.id.choose_apps_item_label));
    }

    @Test
    public void freshNewsComesFromTheCacheAndSwitchedOffNewsLeavesTheList() throws Exception {
        activity.getSharedPreferences("LoadNews", 0).edit().putBoolean("load_news", true).commit();
        SidebarContainerView first = openSidebar();
        waitFor(() -> first.recyclerView.findViewHolderForAdapterPosition(6) instanceof SubListViewHolder);
        SidebarContainerView second = openSidebar();
        assertEquals(1, server.requests.size());
        assertEquals(2, row(second, 6).getAdapter().getItemCount());

        activity.getSharedPreferences("LoadNews", 0).edit().putBoolean("load_news", false).commit();
        activity.sendBroadcast(new Intent("action_update_loading_news"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, second.recyclerView.getAdapter().getItemCount());
    }
}
