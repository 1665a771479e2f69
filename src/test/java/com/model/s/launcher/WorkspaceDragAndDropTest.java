package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Issue 17's jobs 3 and 4, from the launcher's start: a long-press picks an icon up; dropped on
 * another cell or page it moves there and the database keeps it; dropped on the remove target it
 * leaves the home screen, and the database forgets it once the removal popup has gone. Dropped on
 * another icon, the two make a folder; a tap opens a folder; the name typed in it is kept.
 *
 * The first run lays the apps out on pages of 2 x 2 (as LauncherProviderTest shows): page 0 holds
 * the system folder, Alpha, Beta and Browser (full), page 1 holds Gamma at (0, 0).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceDragAndDropTest {

    private Application app;
    private Launcher launcher;
    private DragLayer dragLayer;
    private long downTime;

    private void install(String pkg, String label, boolean system, IntentFilter... filters) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = cn.getClassName();
        ai.nonLocalizedLabel = label;
        ai.applicationInfo = pi.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(ai);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, main);
        for (IntentFilter filter : filters) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
        }
    }

    private static IntentFilter category(String category) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        return filter;
    }

    /**
     * Lets the model's worker thread and the application's worker finish what they have, and the
     * main thread run a while (the loading animations repeat: the main thread never runs dry).
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(LauncherModel.getWorkerLooper()).post(latch::countDown);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            CountDownLatch appWorker = new CountDownLatch(1);
            LauncherApplication.post(appWorker::countDown);
            assertTrue(appWorker.await(10, TimeUnit.SECONDS));
            idleFor(1000);
        }
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void startTheLauncher() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // Not the first run's welcome: its loading ripple repeats without end while it shows
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_dock_icons", "2")
                .putInt("pref_desktop_grid_row_size", 2).putInt("pref_desktop_grid_column_size", 2)
                .putBoolean("pref_is_first_run_welcome", false).commit();
        install("com.example.browser", "Browser", false, category(Intent.CATEGORY_APP_BROWSER));
        install("com.example.sms", "Messages", false, category(Intent.CATEGORY_APP_MESSAGING));
        install("com.example.dialer", "Phone", false, new IntentFilter(Intent.ACTION_DIAL));
        install("com.example.settings", "Settings", true);
        install("com.example.a", "Alpha", false);
        install("com.example.b", "Beta", false);
        install("com.example.c", "Gamma", false);
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        settle();
        dragLayer = launcher.getDragLayer();
    }

    @After
    public void tearDown() {
        LauncherAppState.getInstance().onTerminate();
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

    private void touch(int action, Point p) {
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, p.x, p.y, 0);
        dragLayer.dispatchTouchEvent(ev);
        ev.recycle();
        idleFor(16);
    }

    /** A finger goes down on the icon and stays until the long-press picks the icon up. */
    private Point pickUp(View icon) {
        Point from = centerOf(icon);
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, from);
        assertTrue(icon.performLongClick());
        idleFor(200);
        assertTrue("the long-press starts a drag", launcher.getDragController().isDragging());
        return from;
    }

    /** The finger slides from one point to another. */
    private void slide(Point from, Point to) {
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, new Point(from.x + (to.x - from.x) * i / 5, from.y + (to.y - from.y) * i / 5));
        }
    }

    /** The item's row: container, screen, cellX, cellY; null when it is gone. */
    private String row(long id) {
        return column(id, "container") + " " + column(id, "screen") + " " + column(id, "cellX") + " "
                + column(id, "cellY");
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
