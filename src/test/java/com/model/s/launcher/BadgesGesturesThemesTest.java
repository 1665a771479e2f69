package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.category;
import static com.model.s.launcher.LauncherTestSupport.collect;
import static com.model.s.launcher.LauncherTestSupport.homeIntent;
import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.tap;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static com.model.s.launcher.LauncherTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.desktop.ABCChangeIconSelectActivity;
import com.model.s.launcher.desktop.ChangeIconPreference;
import com.model.s.launcher.gesture.AppChooserActivity;
import com.model.s.launcher.hide.ABCChoseNotificationAppActivity;
import com.model.s.launcher.notificationbadge.DefaultBadgeAppsActivity;
import com.model.s.launcher.notificationbadge.SetMoreAppsShowBadgeActivity;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.launcher.notificationbadge.StatusBarView;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.theme.IconThemeApplyActivity;
import com.model.s.launcher.util.FileUtil;
import com.model.s.launcher.util.GestureActionUtil;
import com.model.search.SearchDatabase;
import com.model.s10.launcher.R;
import com.model.switchwidget.ShadowWallpaper;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.StoreInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The jobs of the gestures, notification badges, icon themes, icon editing and the App Library, each
 * run from the launcher's start (the HOME intent) the way the app reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BadgesGesturesThemesTest {
    /** The phone app, in the contacts package as on devices whose missed calls Telecom posts. */
    private static final ComponentName DIALER = new ComponentName("com.android.contacts", "com.android.contacts.Main");
    private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Main");
    private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");
    /** A system app: the default desktop puts it into the folder of system apps. */
    private static final ComponentName MESSAGES = new ComponentName("com.example.messages", "com.example.messages.Main");
    private static final int BADGE_COLOR = 0xFFFF3B30;
    private static final String PACK = "com.example.iconpack";
    /** The colour of the icon pack's picture of Maps. */
    private static final int PACK_MAPS_COLOR = 0xFF00C853;
    /** The colour of the icon pack's wallpaper. */
    private static final int PACK_WALLPAPER_COLOR = 0xFF3366CC;

    private LauncherApplication app;
    private ActivityController<Launcher> controller;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        install(DIALER, "Phone", new IntentFilter(Intent.ACTION_DIAL));
        install(MAIL, "Mail");
        install(MAPS, "Maps");
        install(MESSAGES, "Messages", true, 0);
        setUpHome();
    }

    @After
    public void tearDown() {
        ShowBadgeListenerService.removeNotificationsChangedListener();
        // NotificationManagerCompat keeps the listeners it last read for the whole process: the next test finds none.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        NotificationManagerCompat.getEnabledListenerPackages(app);
        tearDownHome(controller);
    }

    private Launcher startHome() throws InterruptedException {
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        settle();
        return controller.get();
    }

    private static void settle() throws InterruptedException {
        LauncherTestSupport.settle(5, 2000);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * An ADW icon pack app. icon_pack_appfilter.apk (made with aapt) is its resources: its appfilter
     * gives Maps its drawable maps_square, a green (PACK_MAPS_COLOR) square, and its string
     * theme_wallpaper names its drawable pack_wallpaper, a 16x32 blue (PACK_WALLPAPER_COLOR) picture.
     * Robolectric's package manager answers another package's resources empty, so they are put there
     * as the device holds them.
     */
    private void installIconPack() throws Exception {
        LauncherTestSupport.installIconPack(PACK, "Square Icons", new File(getClass().getResource("icon_pack_appfilter.apk").toURI()));
    }

    /** The picture the home icon shows. */
    private static Bitmap shownIcon(BubbleTextView icon) {
        return ((FastBitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap();
    }

    private static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A long-press on the home icon, the finger lifted where it was, and a tap on Edit in its menu: the icon editor. */
    private EditInfoActivity editFromItsMenu(Launcher launcher, BubbleTextView icon) {
        DragLayer layer = launcher.getDragLayer();
        Rect r = new Rect();
        layer.getDescendantRectRelativeToSelf(icon, r);
        long down = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        layer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                r.centerX(), r.centerY(), 0));
        idleFor(1000);
        for (TextView item : views(shadowOf(app).getLatestPopupWindow().getContentView(), TextView.class)) {
            if (app.getString(R.string.quickmenu_edit).contentEquals(item.getText())) {
                ((View) item.getParent()).performClick();
            }
        }
        return Robolectric.buildActivity(EditInfoActivity.class, shadowOf(launcher).getNextStartedActivity())
                .setup().get();
    }

    private static BubbleTextView iconOf(View root, ComponentName cn) {
        List<View> icons = new ArrayList<>();
        collect(root, BubbleTextView.class, icons);
        for (View icon : icons) {
            if (icon.getTag() instanceof ShortcutInfo) {
                Intent intent = ((ShortcutInfo) icon.getTag()).intent;
                if (intent != null && cn.equals(intent.getComponent())) {
                    return (BubbleTextView) icon;
                }
            }
        }
        return null;
    }

    private static FolderIcon folderOf(View root, long folderId) {
        List<View> folders = new ArrayList<>();
        collect(root, FolderIcon.class, folders);
        for (View folder : folders) {
            if (((FolderIcon) folder).getFolderInfo().id == folderId) {
                return (FolderIcon) folder;
            }
        }
        return null;
    }

    /** How many pixels of the badge's red the view draws. */
    private static int badgePixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        // As its parent draws it: a single-line label scrolls the view, and the parent undoes the scroll.
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                count += bitmap.getPixel(x, y) == BADGE_COLOR ? 1 : 0;
            }
        }
        return count;
    }

    /** The notification an app posts, as the system hands it to the launcher's listener service. */
    private static StatusBarNotification post(ShowBadgeListenerService service, String pkg, int id) {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel("mail", "Mail", NotificationManager.IMPORTANCE_DEFAULT));
        nm.notify(id, new Notification.Builder(RuntimeEnvironment.getApplication(), "mail")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle("New message").build());
        String key = shadowOf(service).addActiveNotification(pkg, id, shadowOf(nm).getNotification(id));
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                service.onNotificationPosted(sbn);
                return sbn;
            }
        }
        throw new AssertionError("not posted");
    }

    @Test
    public void aPostedNotificationShowsAsABadgeOnItsIconAndItsFolder() throws Exception {
        Launcher launcher = startHome();
        // The user has given the launcher notification access, and turns on the badges of Mail and
        // Messages in the badge settings' list of the other apps.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ShowBadgeListenerService.class).flattenToString());
        DefaultBadgeAppsActivity.startActivity(launcher);
        RecyclerView defaults = (RecyclerView) Robolectric.buildActivity(DefaultBadgeAppsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get().findViewById(R.id.default_badge_apps_list);
        layout(defaults);
        // The last row leads to the other apps.
        defaults.getChildAt(defaults.getChildCount() - 1).performClick();
        RecyclerView others = (RecyclerView) Robolectric.buildActivity(SetMoreAppsShowBadgeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get().findViewById(R.id.default_badge_apps_list);
        layout(others);
        for (int i = 0; i < others.getChildCount(); i++) {
            View row = others.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString();
            if (name.equals("Mail") || name.equals("Messages")) {
                row.performClick();
            }
        }
        assertEquals(MAIL.getPackageName() + ";" + MESSAGES.getPackageName() + ";", SettingData.getShowBadgeApps(app));

        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        BubbleTextView mail = iconOf(launcher.mWorkspace, MAIL);
        FolderIcon systemFolder = folderOf(launcher.mWorkspace, LauncherProvider.S_SYSTEM_FOLDER_ID);
        assertEquals(0, badgePixels(mail));
        assertEquals(0, badgePixels(systemFolder));

        StatusBarNotification mailPost = post(service, MAIL.getPackageName(), 1);
        post(service, MESSAGES.getPackageName(), 2);
        settle();

        assertEquals(1, launcher.getBadgeDataProvider().getBadgeInfoForItem((ItemInfo) mail.getTag())
                .getNotificationCount());
        assertTrue(badgePixels(mail) > 0);
        assertTrue(badgePixels(systemFolder) > 0);

        // The notification goes: so does the badge.
        service.cancelNotification(mailPost.getKey());
        service.onNotificationRemoved(mailPost);
        settle();
        assertNull(launcher.getBadgeDataProvider().getBadgeInfoForItem((ItemInfo) mail.getTag()));
        assertEquals(0, badgePixels(mail));
    }

    @Test
    public void uncheckingTheOnlyBadgedAppClearsTheStoredBadgeApps() throws Exception {
        Launcher launcher = startHome();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ShowBadgeListenerService.class).flattenToString());
        DefaultBadgeAppsActivity.startActivity(launcher);
        RecyclerView defaults = (RecyclerView) Robolectric.buildActivity(DefaultBadgeAppsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get().findViewById(R.id.default_badge_apps_list);
        layout(defaults);
        defaults.getChildAt(defaults.getChildCount() - 1).performClick();
        RecyclerView others = (RecyclerView) Robolectric.buildActivity(SetMoreAppsShowBadgeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get().findViewById(R.id.default_badge_apps_list);
        layout(others);
        // The user checks Mail in the list of the other apps, then unchecks it again.
        for (int i = 0; i < others.getChildCount(); i++) {
            View row = others.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_app_name)).getText().toString().equals("Mail")) {
                row.performClick();
                row.performClick();
            }
        }
        assertEquals("", SettingData.getShowBadgeApps(app));
    }

    @Test
    public void aDesktopGestureRunsTheAppTheChooserStoredForIt() throws Exception {
        Launcher launcher = startHome();
        AppChooserActivity.showAppChooserAcivity(launcher, "pref_guesture_swipe_up");
        Intent chooserIntent = shadowOf(launcher).getNextStartedActivity();
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, chooserIntent).setup().get();
        ListView apps = (ListView) chooser.findViewById(R.id.apps_list);
        int maps = -1;
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            Object item = apps.getAdapter().getItem(i);
            if (item instanceof AppInfo && MAPS.equals(((AppInfo) item).componentName)) {
                maps = i;
            }
        }
        apps.performItemClick(null, maps, apps.getAdapter().getItemId(maps));
        assertEquals(6, SettingData.getGuestureSwipeUp(app));
        assertTrue(chooser.isFinishing());

        // The workspace's swipe up runs the stored action.
        GestureActionUtil.startGestureAction(3, launcher);
        assertEquals(MAPS, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void aDockSwipeRunsTheActionStoredForTheIcon() throws Exception {
        Launcher launcher = startHome();
        ShortcutInfo dialer = (ShortcutInfo) iconOf(launcher.getHotseat(), DIALER).getTag();
        launcher.dockGesturesInfo = new DockGesturesInfo(launcher, dialer);
        launcher.dockGesturesInfo.showDockGesturesDialog();
        AppChooserActivity.showAppChooserAcivity(launcher, 3);
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView actions = (ListView) chooser.findViewById(R.id.functions_list);
        int drawer = -1;
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            Object item = actions.getAdapter().getItem(i);
            if (item instanceof AppInfo && ((AppInfo) item).guestureTag == 4) {
                drawer = i;
            }
        }
        actions.performItemClick(null, drawer, actions.getAdapter().getItemId(drawer));
        assertTrue(SettingData.getDockAppUpAndDown(app).startsWith(dialer.id + "::3::4::"));

        assertTrue(Hotseat.getAnbleAndIsAction(3, null, launcher, dialer.id, null));
        settle();
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void aShortcutChosenForAGestureIsWhatTheGestureOpens() throws Exception {
        // Notes makes shortcuts to a note.
        ComponentName noteShortcut = new ComponentName("com.example.notes", "com.example.notes.NoteShortcut");
        install(noteShortcut, "Note", new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        Launcher launcher = startHome();
        AppChooserActivity.showAppChooserAcivity(launcher, "pref_guesture_swipe_down");
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView shortcuts = (ListView) chooser.findViewById(R.id.shortcuts_list);
        for (int i = 0; i < shortcuts.getAdapter().getCount(); i++) {
            if (noteShortcut.equals(((AppInfo) shortcuts.getAdapter().getItem(i)).componentName)) {
                shortcuts.performItemClick(null, i, shortcuts.getAdapter().getItemId(i));
            }
        }
        ShadowActivity.IntentForResult ask = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(noteShortcut, ask.intent.getComponent());

        // Notes answers with its shortcut: the swipe down opens it from now on.
        Intent note = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.example.notes/note/1"));
        shadowOf(chooser).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, note).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Shopping list"));
        assertTrue(chooser.isFinishing());
        GestureActionUtil.startGestureAction(4, launcher);
        assertEquals(note.getData(), shadowOf(launcher).getNextStartedActivity().getData());
    }

    @Test
    public void theLibraryGestureOpensTheAppLibrary() throws Exception {
        Launcher launcher = startHome();
        SettingData.setGuestureAction(app, "pref_guesture_swipe_down", "17");

        GestureActionUtil.startGestureAction(4, launcher);
        settle();

        OSAppLibraryLayout library = launcher.libraryLayout;
        assertNotNull(library);
        assertTrue(library.isShown());
        RecyclerView folders = (RecyclerView) library.findViewById(R.id.app_library_recyclerview);
        // The suggestions folder always comes first.
        assertTrue(folders.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void theHomeScreenShowsAgainWhenTheHiddenAppsTheGestureOpenedGoBack() throws Exception {
        Launcher launcher = startHome();
        SettingData.setGuestureAction(app, "pref_guesture_swipe_down", "13");

        GestureActionUtil.startGestureAction(4, launcher);
        ShadowActivity.IntentForResult hidden = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(HideAppsShowActivity.class.getName(), hidden.intent.getComponent().getClassName());
        assertEquals(View.INVISIBLE, launcher.getDragLayer().getVisibility());
        controller.pause().stop();

        HideAppsShowActivity screen = Robolectric.buildActivity(HideAppsShowActivity.class, hidden.intent).setup().get();
        screen.findViewById(R.id.hide_apps_show_back).performClick();
        controller.restart();
        shadowOf(launcher).receiveResult(hidden.intent, shadowOf(screen).getResultCode(), null);
        controller.resume();
        assertEquals(View.VISIBLE, launcher.getDragLayer().getVisibility());
    }

    @Test
    public void anAppliedIconPackRethemesTheIcons() throws Exception {
        startHome();
        Intent mapsIntent = new Intent(Intent.ACTION_MAIN).setComponent(MAPS);
        IconCache cache = LauncherAppState.getInstance().getIconCache();
        Bitmap before = cache.getIcon(mapsIntent, UserHandleCompat.myUserHandle());
        assertNotEquals(Color.BLUE, before.getPixel(1, 1));

        // A downloaded theme: its background and mask are in its unpacked folder.
        File folder = new File(FileUtil.THEME_FILE_PATH + "pack");
        folder.mkdirs();
        Bitmap back = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
        back.eraseColor(Color.BLUE);
        write(back, new File(folder, "iconback.png"));
        Bitmap mask = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
        new Canvas(mask).drawRect(0, 0, 192, 24, new android.graphics.Paint());
        write(mask, new File(folder, "iconmask.png"));
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_APPLY_THEME")
                .putExtra("EXTRA_THEME_PKG", "com.example.iconpack").putExtra("EXTRA_THEME_NAME", "Pack")
                .putExtra("EXTRA_THEME_FILE_NAME", "pack"));
        settle();

        Bitmap after = cache.getIcon(mapsIntent, UserHandleCompat.myUserHandle());
        assertEquals(Color.BLUE, after.getPixel(1, 1));
    }

    @Test
    public void anIconPackAskingToBeAppliedIsKeptOnceConfirmed() throws Exception {
        startHome();
        IconThemeApplyActivity activity = Robolectric.buildActivity(IconThemeApplyActivity.class,
                new Intent("com.model.s10.launcher.theme.ACTION_APPLY_ICON_THEME")
                        .putExtra("com.model.s10.launcher.theme.EXTRA_PKG", "com.example.iconpack")
                        .putExtra("com.model.s10.launcher.theme.EXTRA_NAME", "Pack")).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals("com.example.iconpack", SettingData.getThemePackageName(app));
        assertEquals("Pack", SettingData.getThemeAppName(app));
    }

    @Test
    public void anIconPackAppliedInTheStoreShowsOnTheHomeIconsOnceBackOnTheDesktop() throws Exception {
        installIconPack();
        Launcher launcher = startHome();
        assertNotEquals(PACK_MAPS_COLOR, middle(shownIcon(iconOf(launcher.mWorkspace, MAPS))));

        // Settings, Themes: the store's MINE tab, its icon packs; the pack, Apply.
        launcher.findViewById(R.id.launcher_setting_button).performClick();
        idleFor(Launcher.SCALE_ANIMATION_DELAYED);
        controller.pause().stop();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        tap(category(setting, "theme"), "pref_icon_theme");
        TabHost tabs = Robolectric.buildActivity(KKStoreTabHostActivity.class, shadowOf(setting).getNextStartedActivity())
                .setup().get().getTabHost();
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class,
                shadowOf(shadowOf(tabs).getSpecByTag("MINE")).getContentAsIntent()).setup().get();
        for (GridView grid : views(mine.getWindow().getDecorView(), GridView.class)) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if ("Square Icons".equals(((ThemeInfo) grid.getAdapter().getItem(i)).name)) {
                    grid.getAdapter().getView(i, null, grid).findViewById(com.welrovan.theme.R.id.H).performClick();
                }
            }
        }
        Robolectric.buildActivity(ThemeApplyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(com.welrovan.theme.R.id.ad).performClick();
        settle();
        // The pack's wallpaper is set with it, and the store's wallpapers list it from then on.
        assertEquals(PACK_WALLPAPER_COLOR, middle(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        File copy = new File(StoreInitializer.basePath + "Cache/Square Icons.jpg");
        try {
            for (int i = 0; i < 200 && !copy.isFile(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            GridView wallpapers = Robolectric.buildActivity(MineTabActivity.class,
                    shadowOf(shadowOf(tabs).getSpecByTag("WALLPAPER")).getContentAsIntent()).setup().get()
                    .findViewById(com.welrovan.theme.R.id.wallpaper_grid);
            assertEquals("the add tile and the pack's wallpaper", 2, wallpapers.getAdapter().getCount());
            wallpapers.performItemClick(wallpapers.getAdapter().getView(1, null, wallpapers), 1, 1);
            assertEquals(Uri.fromFile(copy), shadowOf(app).getNextStartedActivity().getData());
        } finally {
            copy.delete();
        }

        // Back on the desktop the launcher starts again; the system brings it back in a new process.
        controller.restart().resume();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        tearDownHome(controller);
        launcher = startHome();
        assertEquals(PACK_MAPS_COLOR, middle(shownIcon(iconOf(launcher.mWorkspace, MAPS))));
    }

    @Test
    public void anIconEditedFromItsMenuShowsOnTheHomeScreenAtOnceAndIsKept() throws Exception {
        Launcher launcher = startHome();
        BubbleTextView maps = iconOf(launcher.mWorkspace, MAPS);
        EditInfoActivity editor = editFromItsMenu(launcher, maps);

        // A mask template (the third tile) cuts the icon's corners.
        assertEquals(0xFF, Color.alpha(iconOf(editor).getPixel(8, 8)));
        RecyclerView tiles = (RecyclerView) editor.findViewById(R.id.template_list);
        layout(tiles);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (Integer.valueOf(2).equals(tiles.getChildAt(i).getTag())) {
                tiles.getChildAt(i).performClick();
            }
        }
        Bitmap edited = iconOf(editor);
        assertEquals(0, Color.alpha(edited.getPixel(8, 8)));

        ((EditText) editor.findViewById(R.id.edit_icon_name)).setText("My maps");
        editor.findViewById(R.id.edit_ok).performClick();
        settle();

        assertTrue(editor.isFinishing());
        Cursor c = app.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"title"},
                "_id=?", new String[]{String.valueOf(((ItemInfo) maps.getTag()).id)}, null);
        try {
            assertTrue(c.moveToFirst());
            assertEquals("My maps", c.getString(0));
        } finally {
            c.close();
        }
        // The home icon shows the new name and picture at once.
        assertEquals("My maps", maps.getText().toString());
        assertTrue(edited.sameAs(shownIcon(maps)));
    }

    @Test
    public void anIconPickedFromAPackInTheEditorComesBackToIt() throws Exception {
        installIconPack();
        Launcher launcher = startHome();
        EditInfoActivity editor = editFromItsMenu(launcher, iconOf(launcher.mWorkspace, MAPS));
        // The first icon option: a picture of an installed icon pack.
        RecyclerView tiles = (RecyclerView) editor.findViewById(R.id.template_list);
        layout(tiles);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (Integer.valueOf(0).equals(tiles.getChildAt(i).getTag())) {
                tiles.getChildAt(i).performClick();
            }
        }
        // The chooser lists the installed pack.
        ListView packs = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(1, packs.getAdapter().getCount());
        assertEquals("Square Icons", ((com.welrovan.theme.ThemePicker.ThemeItem) packs.getAdapter().getItem(0)).getLabel());
        packs.performItemClick(packs.getAdapter().getView(0, null, packs), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        ABCChangeIconSelectActivity pictures = Robolectric.buildActivity(ABCChangeIconSelectActivity.class, pick.intent)
                .setup().get();
        ImageView first = views(pictures.findViewById(R.id.change_icon_listview), ImageView.class).get(0);
        // The row's pictures load on a thread of their own, in place of the grey preload.
        for (int i = 0; i < 200 && middle(((BitmapDrawable) first.getDrawable()).getBitmap()) != PACK_MAPS_COLOR; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(PACK_MAPS_COLOR, middle(((BitmapDrawable) first.getDrawable()).getBitmap()));
        first.performClick();
        assertTrue(pictures.isFinishing());
        shadowOf(editor).receiveResult(pick.intent, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        assertEquals(PACK_MAPS_COLOR, middle(iconOf(editor)));
    }

    @Test
    public void theStatusBarCopyShowsNotificationIconsAndItsMiddleSwipeOpensSearch() throws Exception {
        // The desktop hides the system bar and draws its own copy, which shows the notifications.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_desktop_hide_notification_bar", true)
                .putBoolean("pref_desktop_transparent_status_bar_clone", true)
                .putBoolean("pref_desktop_show_notification", true).commit();
        Launcher launcher = startHome();
        StatusBarView bar = launcher.statusBar;
        assertEquals(View.VISIBLE, bar.getVisibility());
        ViewGroup icons = (ViewGroup) bar.findViewById(R.id.statusBarLeft);
        int before = icons.getChildCount();

        post(Robolectric.setupService(ShowBadgeListenerService.class), MAIL.getPackageName(), 3);
        settle();
        assertEquals(before + 1, icons.getChildCount());

        // A swipe down from the middle of the bar opens the search.
        float middle = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middle, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, middle, bar.getHeight() * 3, 0));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With the colours following the wallpaper, the status bar copy's clock turns dark on a light
     * wallpaper, and light again when a dark wallpaper replaces it.
     */
    @Test
    @Config(shadows = ShadowWallpaper.class)
    public void theStatusBarCopyFollowsTheWallpaperFromLightToDark() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_desktop_hide_notification_bar", true)
                .putBoolean("pref_desktop_transparent_status_bar_clone", true)
                .putBoolean("pref_enable_color_mode", true).commit();
        Launcher launcher = startHome();
        TextView clock = launcher.statusBar.findViewById(R.id.time);
        changeWallpaper(launcher, Color.WHITE, clock, 0xb3000000);
        changeWallpaper(launcher, Color.BLACK, clock, Color.WHITE);
    }

    /** A wallpaper of one colour is set; the clock is given time to take the colour expected. */
    private static void changeWallpaper(Launcher launcher, int color, TextView clock, int expected) throws Exception {
        Bitmap wallpaper = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(color);
        WallpaperManager.getInstance(launcher).setBitmap(wallpaper);
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        settle();
        for (int i = 0; i < 100 && clock.getCurrentTextColor() != expected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, clock.getCurrentTextColor());
    }

    /**
     * The app chosen for missed calls in the badge settings reaches the launcher and is kept, and the
     * missed calls (the notifications of the default phone app, whose badge is on) count on it.
     */
    @Test
    public void theAppChosenForTheMissedCallCountIsKept() throws Exception {
        String key = "pref_more_missed_call_count_string";
        ComponentName people = new ComponentName("com.example.people", "com.example.people.Main");
        install(people, "People");
        Launcher launcher = startHome();
        // With notification access, the badge of Phone (the default phone app) turned on in the badge
        // apps, which the settings' badges row opens over its page of the dock's unread counts.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ShowBadgeListenerService.class).flattenToString());
        LauncherSetting.startLauncherSetting(launcher, null, false);
        LauncherSetting setting = LauncherTestSupport.open(LauncherSetting.class, shadowOf(app).getNextStartedActivity());
        ListView counter = LauncherTestSupport.category(setting, "counter");
        RecyclerView defaults = (RecyclerView) LauncherTestSupport.open(DefaultBadgeAppsActivity.class,
                shadowOf(setting).getNextStartedActivity()).findViewById(R.id.default_badge_apps_list);
        layout(defaults);
        for (int i = 0; i < defaults.getChildCount(); i++) {
            if ("Phone".contentEquals(((TextView) defaults.getChildAt(i).findViewById(R.id.tv_app_name)).getText())) {
                defaults.getChildAt(i).performClick();
            }
        }
        // Two missed calls, one posted by Telecom: Phone, none chosen yet, shows them.
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        post(service, DIALER.getPackageName(), 1);
        post(service, "com.android.server.telecom", 2);
        settle();
        BubbleTextView phone = iconOf(launcher.getDragLayer(), DIALER);
        BubbleTextView peopleIcon = iconOf(launcher.getDragLayer(), people);
        assertEquals(2, launcher.getBadgeDataProvider().getBadgeInfoForItem((ItemInfo) phone.getTag()).getNotificationCount());

        LauncherTestSupport.tap(counter, key.replace("_string", ""));
        ABCChoseNotificationAppActivity chooser = LauncherTestSupport.open(ABCChoseNotificationAppActivity.class,
                shadowOf(setting).getNextStartedActivity());
        ListView apps = (ListView) chooser.findViewById(R.id.appList);
        layout(apps);
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (people.equals(((AppInfo) apps.getChildAt(i).getTag()).componentName)) {
                apps.getChildAt(i).performClick();
            }
        }
        layout(apps);
        chooser.findViewById(R.id.done).performClick();

        assertTrue(chooser.isFinishing());
        assertEquals("com.example.people;com.example.people.Main;People;", SettingData.getNotificationAppsPkg(app, key));
        // The launcher takes the choice, and the missed calls move to People.
        settle();
        assertEquals("com.example.people;com.example.people.Main;People;", launcher.phone_icon_name);
        assertEquals(2, launcher.getBadgeDataProvider().getBadgeInfoForItem((ItemInfo) peopleIcon.getTag()).getNotificationCount());
        assertTrue(badgePixels(peopleIcon) > 0);
        assertNull(launcher.getBadgeDataProvider().getBadgeInfoForItem((ItemInfo) phone.getTag()));
        assertEquals(0, badgePixels(phone));
        // and so does the next one.
        post(service, DIALER.getPackageName(), 3);
        settle();
        assertEquals(3, launcher.getBadgeDataProvider().getBadgeInfoForItem((ItemInfo) peopleIcon.getTag()).getNotificationCount());
        assertNull(launcher.getBadgeDataProvider().getBadgeInfoForItem((ItemInfo) phone.getTag()));
        // The launcher started again reads the choice: People keeps the count.
        controller.pause().stop().destroy();
        settle();
        launcher = startHome();
        peopleIcon = iconOf(launcher.getDragLayer(), people);
        assertEquals(3, launcher.getBadgeDataProvider().getBadgeInfoForItem((ItemInfo) peopleIcon.getTag()).getNotificationCount());
    }

    @Test
    public void theIconShapeTheSettingsNameShapesTheIcons() throws Exception {
        // Maps has a square icon, drawn to its corners.
        int squareIcon = 0x7f990001;
        ActivityInfo maps = app.getPackageManager().getActivityInfo(MAPS, 0);
        maps.icon = squareIcon;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(maps);
        Bitmap square = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.GREEN);
        shadowOf(app.getPackageManager()).addDrawableResolution(MAPS.getPackageName(), squareIcon,
                new BitmapDrawable(app.getResources(), square));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_icon_shape", "circle").commit();
        startHome();

        Bitmap icon = LauncherAppState.getInstance().getIconCache().getIcon(
                new Intent(Intent.ACTION_MAIN).setComponent(MAPS), UserHandleCompat.myUserHandle());
        assertEquals(Color.GREEN, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        assertEquals(0, Color.alpha(icon.getPixel(1, 1)));
    }

    @Test
    public void anIconRenamedInTheLaunchersOwnEditorKeepsItsName() throws Exception {
        Launcher launcher = startHome();
        BubbleTextView maps = iconOf(launcher.mWorkspace, MAPS);
        // As the icon's menu opens it.
        launcher.createEditItemInfo(maps, Launcher.State.WORKSPACE).showEditIconDialog((ItemInfo) maps.getTag(), null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.info_edit_text)).setText("Routes");
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        settle();
        assertEquals("Routes", maps.getText().toString());

        controller.pause().stop().destroy();
        settle();
        launcher = startHome();
        assertEquals("Routes", iconOf(launcher.mWorkspace, MAPS).getText().toString());
    }

    /** Renames the Maps icon in the launcher's own editor, as its menu opens it, in the drawer too. */
    private static void renameMaps(Launcher launcher, String title) throws InterruptedException {
        BubbleTextView maps = iconOf(launcher.mWorkspace, MAPS);
        launcher.createEditItemInfo(maps, Launcher.State.WORKSPACE).showEditIconDialog((ItemInfo) maps.getTag(), null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.info_edit_text)).setText(title);
        ((android.widget.CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        settle();
    }

    /** The icon the drawer box saved goes from the folder the process keeps, which the later tests share. */
    private static void forgetDrawerIcon(ComponentName cn) {
        ChangeIconPreference.getInstance(RuntimeEnvironment.getApplication()).removeValue(cn.getPackageName(), cn.getClassName());
    }

    @Test
    public void aSearchCursorOpenWhileAnIconIsRenamedStillReads() throws Exception {
        Launcher launcher = startHome();
        renameMaps(launcher, "Routes");
        Cursor routes = SearchDatabase.getInstance(app).queryByPrefix("768837");
        try {
            renameMaps(launcher, "Routes map");
            assertEquals(1, routes.getCount());
        } finally {
            routes.close();
            forgetDrawerIcon(MAPS);
        }
    }

    @Test
    public void anIconRenamedToALongTitleIsFoundByTheDigitsOfTheWholeTitle() throws Exception {
        renameMaps(startHome(), "Routes everywhere today");
        // routes everywhere today on the keypad: 768837 3837994373 86329, 21 digits.
        Cursor found = SearchDatabase.getInstance(app).queryByPrefix("7688373837994373");
        try {
            assertEquals(1, found.getCount());
        } finally {
            found.close();
            forgetDrawerIcon(MAPS);
        }
    }

    /** A list laid out at the size of the screen, so its rows exist. */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
    }

    private static Bitmap iconOf(EditInfoActivity editor) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) editor.findViewById(R.id.info_icon)).getDrawable();
        return ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
    }

    private static void write(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
