package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.settleModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The model's jobs, started as the launcher starts them: it loads the installed apps and the
 * stored items (the default desktop on the first run) and binds them, persists a move, and follows
 * the removal of a package.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {

    private static final ComponentName DIALER = new ComponentName("com.example.dialer", "com.example.dialer.Main");
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");
    private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");
    private static final ComponentName CLOCK = new ComponentName("com.example.clock", "com.example.clock.Main");

    private Application app;

    /** The launcher's side, as the Launcher implements it: records what it is given. */
    static final class RecordingCallbacks implements LauncherModel.Callbacks {
        final ArrayList<ItemInfo> items = new ArrayList<>();
        final ArrayList<Long> screens = new ArrayList<>();
        final HashMap<Long, FolderInfo> folders = new HashMap<>();
        final ArrayList<AppInfo> allApps = new ArrayList<>();
        final ArrayList<String> removedPackages = new ArrayList<>();
        final ArrayList<AppInfo> removedApps = new ArrayList<>();
        final ArrayList<AppInfo> addedApps = new ArrayList<>();
        int finished;

        @Override public int getCurrentWorkspaceScreen() { return 0; }
        @Override public void startBinding() { items.clear(); screens.clear(); folders.clear(); }
        @Override public void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end, boolean animate) {
            items.addAll(shortcuts.subList(start, end));
        }
        @Override public void bindScreens(ArrayList<Long> orderedScreenIds) { screens.addAll(orderedScreenIds); }
        @Override public void bindFolders(HashMap<Long, FolderInfo> bound) { folders.putAll(bound); }
        @Override public void finishBindingItems(boolean upgradePath) { finished++; }
        @Override public void bindAppWidget(LauncherAppWidgetInfo info) { items.add(info); }
        @Override public void bindAllApplications(ArrayList<AppInfo> apps) { allApps.clear(); allApps.addAll(apps); }
        @Override public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> added) { addedApps.addAll(added); }
        @Override public void bindAppsUpdated(ArrayList<AppInfo> apps) { }
        @Override public void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos,
                boolean packageRemoved) {
            removedPackages.addAll(packageNames);
            removedApps.addAll(appInfos);
        }
        @Override public void onPageBoundSynchronously(int page) { }

        ItemInfo item(ComponentName cn) {
            for (ItemInfo info : items) {
                if (info.getIntent() != null && cn.equals(info.getIntent().getComponent())) {
                    return info;
                }
            }
            return null;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The dialer handles DIAL, so the default dock takes it as the phone app.
        install(DIALER, "Phone", new IntentFilter(Intent.ACTION_DIAL));
        install(NOTES, "Notes");
        install(MAPS, "Maps");
        install(CLOCK, "Clock", true, 0);
        // The system makes the app's provider when the process starts, before the application.
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        LauncherAppState.setApplicationContext(app);
    }

    @After
    public void tearDown() {
        LauncherAppState.getInstance().onTerminate();
    }

    private RecordingCallbacks startLauncher() throws InterruptedException {
        LauncherModel model = LauncherAppState.getInstance().getModel();
        RecordingCallbacks callbacks = new RecordingCallbacks();
        model.initialize(callbacks);
        model.startLoader(true, -1);
        settleModel();
        return callbacks;
    }

    /** Ends this process's launcher state and starts a new one, which loads from the database. */
    private RecordingCallbacks restartLauncher() throws InterruptedException {
        LauncherAppState.getInstance().onTerminate();
        return startLauncher();
    }

    private int countRows(String selection, String... args) {
        Cursor c = app.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, selection, args, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void loadsTheInstalledAppsAndBindsTheDefaultDesktop() throws Exception {
        RecordingCallbacks callbacks = startLauncher();

        // Every launchable app, by title.
        ArrayList<ComponentName> apps = new ArrayList<>();
        for (AppInfo info : callbacks.allApps) {
            apps.add(info.componentName);
        }
        assertEquals(List.of(CLOCK, MAPS, NOTES, DIALER), apps);

        ItemInfo phone = callbacks.item(DIALER);
        assertEquals(LauncherSettings.Favorites.CONTAINER_HOTSEAT, phone.container);
        assertEquals("Phone", phone.title.toString());
        ItemInfo maps = callbacks.item(MAPS);
        ItemInfo notes = callbacks.item(NOTES);
        assertEquals(LauncherSettings.Favorites.CONTAINER_DESKTOP, maps.container);
        // The system folder takes the first cell; the other apps follow by name.
        assertEquals(1, maps.cellX);
        assertEquals(2, notes.cellX);
        FolderInfo system = callbacks.folders.get(LauncherProvider.S_SYSTEM_FOLDER_ID);
        assertEquals(CLOCK, system.contents.get(0).intent.getComponent());
        assertEquals(List.of(0L), callbacks.screens);
        assertEquals(1, callbacks.finished);
        assertTrue(LauncherAppState.getInstance().getModel().isAllAppsLoaded());
    }

    @Test
    public void aMovedItemStaysWhereItWasMovedAfterARestart() throws Exception {
        RecordingCallbacks callbacks = startLauncher();
        ShortcutInfo notes = (ShortcutInfo) callbacks.item(NOTES);

        LauncherModel.addOrMoveItemInDatabase(app, notes, LauncherSettings.Favorites.CONTAINER_DESKTOP, 1, 2, 3);
        // A new item (its container is not set yet) is added under a new id.
        ShortcutInfo copy = new ShortcutInfo(app, notes);
        copy.container = ItemInfo.NO_ID;
        LauncherModel.addOrMoveItemInDatabase(app, copy, LauncherSettings.Favorites.CONTAINER_HOTSEAT, 1, 1, 0);
        settleModel();

        RecordingCallbacks reloaded = restartLauncher();
        ItemInfo moved = null;
        ItemInfo added = null;
        for (ItemInfo info : reloaded.items) {
            if (info.id == notes.id) {
                moved = info;
            } else if (info.id == copy.id) {
                added = info;
            }
        }
        assertEquals(1, moved.screenId);
        assertEquals(2, moved.cellX);
        assertEquals(3, moved.cellY);
        assertEquals(LauncherSettings.Favorites.CONTAINER_HOTSEAT, added.container);
        assertEquals(NOTES, added.getIntent().getComponent());
        // The page the item moved to is kept as a screen.
        assertEquals(List.of(0L, 1L), reloaded.screens);
    }

    @Test
    public void aRemovedPackageLeavesTheAppsTheDesktopAndTheAppLibrary() throws Exception {
        RecordingCallbacks callbacks = startLauncher();
        // An app library folder holding only the maps app.
        FolderInfo library = new FolderInfo();
        library.title = "Travel";
        LauncherModel.addItemToDatabase(app, library, LauncherSettings.Favorites.CONTAINER_APP_LIBRARY, 0, 0, 0);
        ShortcutInfo inLibrary = new ShortcutInfo(MAPS, LauncherAppState.getInstance().getIconCache());
        LauncherModel.addItemToDatabase(app, inLibrary, library.id, 0, 0, 0);
        settleModel();
        callbacks = restartLauncher();
        assertEquals(1, LauncherModel.getAppLibraryShortcuts(app).size());
        List<Intent> refreshes = new ArrayList<>();

        shadowOf(app.getPackageManager()).removePackage(MAPS.getPackageName());
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", MAPS.getPackageName(), null));
        app.sendBroadcast(removed);
        shadowOf(Looper.getMainLooper()).idle();
        settleModel();

        assertEquals(List.of(MAPS.getPackageName()), callbacks.removedPackages);
        assertEquals(MAPS, callbacks.removedApps.get(0).componentName);
        for (AppInfo info : LauncherAppState.getInstance().getModel().mBgAllAppsList.data) {
            assertFalse(MAPS.equals(info.componentName));
        }
        String mapsIntent = "%" + MAPS.flattenToShortString() + "%";
        assertEquals(0, countRows("intent LIKE ?", mapsIntent));
        // The emptied library folder went too, and the library was told to refresh.
        assertEquals(0, countRows("_id=?", String.valueOf(library.id)));
        assertTrue(LauncherModel.sAppLibraryFolders.isEmpty());
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".refresh_library").equals(sent.getAction())) {
                refreshes.add(sent);
            }
        }
        assertEquals(1, refreshes.size());
        assertNotNull(callbacks.item(NOTES));

        // An install adds the package's apps and hands them to the launcher.
        ComponentName radio = new ComponentName("com.example.radio", "com.example.radio.Main");
        install(radio, "Radio");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", radio.getPackageName(), null)));
        shadowOf(Looper.getMainLooper()).idle();
        settleModel();
        assertEquals(radio, callbacks.addedApps.get(0).componentName);
        assertEquals("Radio", callbacks.addedApps.get(0).title.toString());
    }
}
