package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.mainFilter;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static com.model.s.launcher.LauncherTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * From the launcher's start: a long-press picks an icon up; dropped on
 * another cell or page it moves there and the database keeps it; dropped on the remove target it
 * leaves the home screen, and the database forgets it once the removal popup has gone (its undo
 * puts it back). Dropped on another icon, the two make a folder; a tap opens a folder; the name
 * typed in it is kept.
 *
 * The first run lays the apps out on pages of 2 x 2 (as LauncherProviderTest shows): page 0 holds
 * the system folder, Alpha, Beta and Browser (full), page 1 holds Gamma at (0, 0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkspaceDragAndDropTest {

    private LauncherApplication app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private DragLayer dragLayer;
    private long downTime;

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void startTheLauncher() throws InterruptedException {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_dock_icons", "2")
                .putInt("pref_desktop_grid_row_size", 2).putInt("pref_desktop_grid_column_size", 2).commit();
        install("com.example.browser", "Browser", false, mainFilter(Intent.CATEGORY_APP_BROWSER));
        install("com.example.sms", "Messages", false, mainFilter(Intent.CATEGORY_APP_MESSAGING));
        install("com.example.dialer", "Phone", false, new IntentFilter(Intent.ACTION_DIAL));
        install("com.example.settings", "Settings", true);
        install("com.example.a", "Alpha", false);
        install("com.example.b", "Beta", false);
        install("com.example.c", "Gamma", false);
        setUpHome();
        controller = startHome();
        launcher = controller.get();
        dragLayer = launcher.getDragLayer();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    /** The page (a CellLayout of the workspace) at the index. */
    private CellLayout page(int index) {
        return (CellLayout) launcher.mWorkspace.getChildAt(index);
    }

    /** The icon of the app on the page, or null. */
    private View icon(int pageIndex, String pkg) {
        ShortcutAndWidgetContainer items = page(pageIndex).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            Object tag = items.getChildAt(i).getTag();
            if (tag instanceof ShortcutInfo && pkg.equals(ItemInfo.getPackageName(((ShortcutInfo) tag).intent))) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    /** The first folder icon on the page (the system folder on page 0). */
    private FolderIcon folderIcon(int pageIndex) {
        ShortcutAndWidgetContainer items = page(pageIndex).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof FolderIcon) {
                return (FolderIcon) items.getChildAt(i);
            }
        }
        return null;
    }

    private Point centerOf(View view) {
        Rect r = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(view, r);
        return new Point(r.centerX(), r.centerY());
    }

    /** The centre of the cell (x, y) of the page, in the drag layer. */
    private Point centerOfCell(CellLayout layout, int x, int y) {
        Rect r = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(layout.getShortcutsAndWidgets(), r);
        float pitchX = (r.width() + layout.getWidthGap()) / (float) layout.getCountX();
        float pitchY = (r.height() + layout.getHeightGap()) / (float) layout.getCountY();
        return new Point(Math.round(r.left + x * pitchX + (pitchX - layout.getWidthGap()) / 2),
                Math.round(r.top + y * pitchY + (pitchY - layout.getHeightGap()) / 2));
    }

    /**
     * Lets the main thread run for ms, a frame at a time; the pages' scroll moves on each frame
     * (on a device the draw calls computeScroll; Robolectric draws nothing).
     */
    private void frames(long ms) {
        for (long t = 0; t < ms; t += 16) {
            idleFor(16);
            launcher.mWorkspace.computeScroll();
        }
    }

    private void touch(int action, Point p) {
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, p.x, p.y, 0);
        dragLayer.dispatchTouchEvent(ev);
        ev.recycle();
        frames(16);
    }

    /** A finger goes down on the icon and stays until the long-press picks the icon up. */
    private Point pickUp(View icon) {
        Point from = centerOf(icon);
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, from);
        frames(ViewConfiguration.getLongPressTimeout() + 100);
        assertTrue("the long-press starts a drag", launcher.getDragController().isDragging());
        return from;
    }

    /** The finger slides from one point to another and rests there (no fling). */
    private void slide(Point from, Point to) {
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, new Point(from.x + (to.x - from.x) * i / 5, from.y + (to.y - from.y) * i / 5));
        }
        frames(200);
        touch(MotionEvent.ACTION_MOVE, to);
    }

    /** The finger is lifted at the point; the drop's animation and the stores run to their end. */
    private void release(Point to) throws InterruptedException {
        touch(MotionEvent.ACTION_UP, to);
        frames(1000);
        settle();
    }

    /** The item's row: container, screen, cellX, cellY; null when it is gone. */
    private String row(long id) {
        String container = column(id, "container");
        return container == null ? null
                : container + " " + column(id, "screen") + " " + column(id, "cellX") + " " + column(id, "cellY");
    }

    /** A column of the item's row; null when the row is gone. */
    private String column(long id, String name) {
        Cursor c = app.getContentResolver().query(LauncherSettings.Favorites.getContentUri(id), null, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(name)) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void anIconDroppedOnAnotherPageOrCellMovesThereAndIsKept() throws InterruptedException {
        View alpha = icon(0, "com.example.a");
        View gamma = icon(1, "com.example.c");
        ItemInfo a = (ItemInfo) alpha.getTag();
        ItemInfo c = (ItemInfo) gamma.getTag();
        long screen1 = launcher.mWorkspace.getScreenIdForPageIndex(1);
        assertEquals("-100 " + screen1 + " 0 0", row(c.id));

        // Alpha rests at the right edge, which turns to page 1, and is dropped at (1, 0) there
        Point from = pickUp(alpha);
        Point edge = new Point(dragLayer.getWidth() - 4, from.y);
        slide(from, edge);
        frames(600);
        Point to = centerOfCell(page(1), 1, 0);
        slide(edge, to);
        release(to);

        assertEquals(1, launcher.mWorkspace.getCurrentPage());
        assertNull(icon(0, "com.example.a"));
        assertSame(alpha, page(1).getShortcutsAndWidgets().getChildAt(1, 0));
        assertEquals("-100 " + screen1 + " 1 0", row(a.id));

        // Gamma moves from (0, 0) to (1, 1) of the same page
        from = pickUp(gamma);
        to = centerOfCell(page(1), 1, 1);
        slide(from, to);
        release(to);

        assertFalse(launcher.getDragController().isDragging());
        assertSame(gamma, page(1).getShortcutsAndWidgets().getChildAt(1, 1));
        assertNull(page(1).getShortcutsAndWidgets().getChildAt(0, 0));
        assertEquals(View.VISIBLE, gamma.getVisibility());
        assertEquals("-100 " + screen1 + " 1 1", row(c.id));
    }

    /** The icon is dragged onto the remove target and dropped; the removal popup shows. */
    private PopupWindow dropOnTheRemoveTarget(View icon) {
        Point from = pickUp(icon);
        View removeTarget = launcher.findViewById(R.id.delete_target_text);
        assertTrue("the remove target shows while a home screen icon is dragged", removeTarget.isShown());
        Point to = centerOf(removeTarget);
        slide(from, to);
        touch(MotionEvent.ACTION_UP, to);
        frames(1000);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue("the removal popup offers to take it back", popup.isShowing());
        return popup;
    }

    @Test
    public void anIconDroppedOnTheRemoveTargetLeavesTheHomeScreenUnlessTakenBack() throws InterruptedException {
        View beta = icon(0, "com.example.b");
        ItemInfo b = (ItemInfo) beta.getTag();

        PopupWindow popup = dropOnTheRemoveTarget(beta);
        assertNull("the icon is off the page", icon(0, "com.example.b"));
        assertNotNull("kept until the popup goes", row(b.id));
        idleFor(5000);
        settle();
        assertFalse(popup.isShowing());
        assertNull("the database forgets it", row(b.id));
        assertFalse(launcher.getDragController().isDragging());

        // The popup's undo puts the icon back where it was
        View browser = icon(0, "com.example.browser");
        ItemInfo info = (ItemInfo) browser.getTag();
        String stored = row(info.id);
        popup = dropOnTheRemoveTarget(browser);
        assertNull(icon(0, "com.example.browser"));
        assertTrue(popup.getContentView().findViewById(R.id.tv_revoke).performClick());
        idleFor(5000);
        settle();
        assertFalse(popup.isShowing());
        assertNotNull("back on its page", icon(0, "com.example.browser"));
        assertEquals(stored, row(info.id));
    }

    /**
     * The system's record of the shortcuts apps pinned to the launcher, as LauncherApps answers it
     * (Robolectric's answers no query of pinned shortcuts).
     */
    @Implements(LauncherApps.class)
    public static class ShadowPinnedShortcuts extends ShadowLauncherApps {
        static final List<android.content.pm.ShortcutInfo> pinned = new ArrayList<>();

        @Implementation
        protected List<android.content.pm.ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
            String pkg = ReflectionHelpers.getField(query, "mPackage");
            List<android.content.pm.ShortcutInfo> found = new ArrayList<>();
            for (android.content.pm.ShortcutInfo shortcut : pinned) {
                if (shortcut.getPackage().equals(pkg)) {
                    found.add(shortcut);
                }
            }
            return found;
        }

        @Implementation
        protected void pinShortcuts(String pkg, List<String> ids, UserHandle user) {
            pinned.removeIf(shortcut -> shortcut.getPackage().equals(pkg) && !ids.contains(shortcut.getId()));
        }
    }

    /** The app's shortcuts pinned to the launcher. */
    private static List<android.content.pm.ShortcutInfo> pinned(String pkg) {
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
        query.setPackage(pkg);
        query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        return RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class).getShortcuts(query, Process.myUserHandle());
    }

    /** A long-press on the icon, the finger lifted where it was, Remove in its menu, and the undo toast let go. */
    private void removeFromItsMenu(View icon) throws InterruptedException {
        touch(MotionEvent.ACTION_UP, pickUp(icon));
        frames(1000);
        for (TextView item : views(shadowOf(app).getLatestPopupWindow().getContentView(), TextView.class)) {
            if (app.getString(R.string.quickmenu_remove).contentEquals(item.getText())) {
                ((View) item.getParent()).performClick();
            }
        }
        idleFor(5000);
        settle();
    }

    @Test
    @Config(shadows = ShadowPinnedShortcuts.class)
    public void anAppsShortcutRemovedStaysPinnedWhileAnotherCopyShows() throws Exception {
        // An app's shortcut, pinned to the launcher three times: three copies on page 1.
        ShadowPinnedShortcuts.pinned.clear();
        ShadowPinnedShortcuts.pinned.add(new android.content.pm.ShortcutInfo.Builder(
                app.createPackageContext("com.example.b", 0), "compose").setShortLabel("Compose").build());
        launcher.mWorkspace.setCurrentPage(1);
        Intent deep = new Intent("com.model.s10.launcher.DEEP_SHORTCUT").setPackage("com.example.b")
                .putExtra("shortcut_id", "compose");
        for (int i = 0; i < 3; i++) {
            app.sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, deep).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Compose"));
            settle();
        }
        View first = icon(1, "com.example.b");
        long id = ((ItemInfo) first.getTag()).id;
        removeFromItsMenu(first);
        assertNull(row(id));
        assertEquals("the other copies still use it", 1, pinned("com.example.b").size());
        View second = icon(1, "com.example.b");
        id = ((ItemInfo) second.getTag()).id;
        dropOnTheRemoveTarget(second);
        idleFor(5000);
        settle();
        assertNull(row(id));
        assertEquals("the last copy still uses it", 1, pinned("com.example.b").size());
        removeFromItsMenu(icon(1, "com.example.b"));
        assertNull(icon(1, "com.example.b"));
        assertEquals("no copy is left", 0, pinned("com.example.b").size());
    }

    @Test
    public void anIconDroppedOnAnotherMakesAFolderOfTheTwo() throws InterruptedException {
        View alpha = icon(0, "com.example.a");
        View beta = icon(0, "com.example.b");
        ItemInfo a = (ItemInfo) alpha.getTag();
        ItemInfo b = (ItemInfo) beta.getTag();
        String betaPlace = row(b.id);
        int x = b.cellX;
        int y = b.cellY;

        Point from = pickUp(alpha);
        Point to = centerOf(beta);
        slide(from, to);
        frames(600);
        release(to);

        View made = page(0).getShortcutsAndWidgets().getChildAt(x, y);
        assertTrue("a folder stands where Beta stood", made instanceof FolderIcon);
        FolderInfo folder = ((FolderIcon) made).getFolderInfo();
        assertEquals(2, folder.contents.size());
        assertNull(icon(0, "com.example.a"));
        assertEquals(betaPlace, row(folder.id));
        assertEquals(String.valueOf(folder.id), column(a.id, "container"));
        assertEquals(String.valueOf(folder.id), column(b.id, "container"));
    }

    @Test
    public void tappingAFolderOpensIt() {
        FolderIcon icon = folderIcon(0);

        assertTrue(icon.performClick());
        idleFor(1000);

        Folder folder = launcher.mWorkspace.getOpenFolder();
        assertNotNull(folder);
        assertSame(icon.getFolderInfo(), folder.getInfo());
        assertTrue(folder.isShown());
        assertTrue(folder.getItemCount() > 0);
        assertEquals(icon.getFolderInfo().contents.size(), folder.getItemCount());
    }

    @Test
    public void theNameTypedInAnOpenFolderIsItsTitleAndIsKept() throws InterruptedException {
        FolderIcon icon = folderIcon(0);
        icon.performClick();
        idleFor(1000);
        Folder folder = launcher.mWorkspace.getOpenFolder();

        assertTrue(folder.mFolderName.requestFocus());
        assertTrue(folder.isEditingName());
        folder.mFolderName.setText("Tools");
        folder.mFolderName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();

        assertFalse(folder.isEditingName());
        assertEquals("Tools", icon.mFolderName.getText().toString());
        assertEquals("Tools", column(icon.getFolderInfo().id, "title"));
    }
}
