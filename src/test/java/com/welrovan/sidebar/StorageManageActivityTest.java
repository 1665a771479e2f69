package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StorageManageActivityTest {
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // 4 GB, of which 1 GB is free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 262144, 262144);
        install("com.example.zebra", "Zebra Maps", 2000, 5 << 20);
        install("com.example.alpha", "Alpha Notes", 1000, 1 << 20);
    }

    private void install(String packageName, String label, long installTime, long codeSize) {
        SidebarContainerViewTest.installApp(host, packageName, label);
        PackageInfo info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(packageName);
        info.firstInstallTime = installTime;
        PackageStats stats = new PackageStats(packageName);
        stats.codeSize = codeSize;
        shadowOf(host.getPackageManager()).addPackage(info, stats);
    }

    private StorageManageActivity openFromTheStorageCard() throws Exception {
        SidebarContainerView sidebar = new SidebarContainerView(host, false);
        host.setContentView(sidebar.getContainerView());
        shadowOf(Looper.getMainLooper()).idle();
        sidebar.recyclerView.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.aP).performClick();
        StorageManageActivity storage = Robolectric.buildActivity(StorageManageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView free = storage.findViewById(R.id.as);
        SidebarContainerViewTest.waitFor(() -> free.getText().length() > 0);
        return storage;
    }

    @Test
    public void theStorageCardOpensTheAppManagerWhichUninstallsTheCheckedApps() throws Exception {
        UsageStatsManager usage = (UsageStatsManager) host.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder
                .newBuilder().setPackageName("com.example.alpha").setFirstTimeStamp(now - 30000).setLastTimeStamp(now).build());
        StorageManageActivity storage = openFromTheStorageCard();
        assertEquals("1.0", ((TextView) storage.findViewById(R.id.as)).getText().toString());
        assertEquals("2 apps", ((TextView) storage.findViewById(R.id.ax)).getText().toString());

        storage.findViewById(R.id.aD).performClick();
        ShadowActivity.IntentForResult cleanerIntent = shadowOf(storage).getNextStartedActivityForResult();
        assertEquals(1, cleanerIntent.requestCode);
        CleanerActivity cleaner = Robolectric.buildActivity(CleanerActivity.class, cleanerIntent.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView apps = cleaner.findViewById(R.id.cleaner_list);
        assertEquals(List.of("Alpha Notes", "Zebra Maps"), SidebarContainerViewTest.texts(apps, R.id.cleaner_item_label));
        assertEquals(List.of("1MB", "5MB"), SidebarContainerViewTest.texts(apps, R.id.cleaner_item_size));

        ((Toolbar) cleaner.findViewById(R.id.cleaner_toolbar)).getMenu().performIdentifierAction(R.id.c, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Zebra Maps", "Alpha Notes"), SidebarContainerViewTest.texts(apps, R.id.cleaner_item_label));
        apps.getChildAt(0).performClick();
        cleaner.findViewById(R.id.cleaner_uninstall).performClick();
        Intent uninstall = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.zebra", uninstall.getDataString());
    }

    @Test
    public void withoutUsageAccessTheAppManagerAsksForItAndJunkGoesToTheCleaner() throws Exception {
        StorageManageActivity storage = openFromTheStorageCard();
        storage.findViewById(R.id.aD).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(storage).getNextStartedActivity().getAction());

        storage.findViewById(R.id.au).performClick();
        assertEquals("com.calvetec.activities.CleanJunkActivity",
                shadowOf(storage).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
