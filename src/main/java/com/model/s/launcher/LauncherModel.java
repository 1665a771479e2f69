package com.model.s.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.setting.data.SettingData;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The launcher's data: the items of the desktop, dock and folders (kept in launcher.db through
 * LauncherProvider) and the list of all apps. It loads them on its worker thread and hands them to
 * the launcher through Callbacks on the main thread, and follows installs, updates and removals of
 * packages (the package broadcasts it receives).
 */
public class LauncherModel extends BroadcastReceiver {
    static final String TAG = "Launcher.Model";

    /** How many items are bound in one go. */
    private static final int ITEMS_CHUNK = 6;

    private static final int INVALID_SCREEN = -1;

    private final LauncherAppState mApp;
    private final Object mLock = new Object();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LoaderTask mLoaderTask;
    private boolean mIsLoaderTaskRunning;
    private volatile boolean mFlushingWorkerThread;

    /** The binds of the other pages, held back until the synchronously bound page has been drawn. */
    private final ArrayList<Runnable> mDeferredBindRunnables = new ArrayList<Runnable>();

    private static HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    static {
        sWorkerThread.start();
    }
    private static Handler sWorker = new Handler(sWorkerThread.getLooper());

    private boolean mWorkspaceLoaded;
    private boolean mAllAppsLoaded;

    WeakReference<Callbacks> mCallbacks;

    /** All the apps, as the loader last read them. */
    public AllAppsList mBgAllAppsList;

    public IconCache mIconCache;

    /** Guards the sBg* collections below, which the worker thread fills and the UI reads. */
    static final Object sBgLock = new Object();

    /** Every item, by id: desktop and dock items, folder contents, folders and widgets. */
    static final HashMap<Long, ItemInfo> sBgItemsIdMap = new HashMap<Long, ItemInfo>();

    /** The apps, shortcuts and folders on the desktop and in the dock. */
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();

    /** The widgets on the desktop. */
    static final ArrayList<LauncherAppWidgetInfo> sBgAppWidgets = new ArrayList<LauncherAppWidgetInfo>();

    /** Every folder, by id (desktop, dock, drawer and app library ones). */
    static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<Long, FolderInfo>();

    /** The folders of the app drawer (container -200). */
    static final HashMap<Long, FolderInfo> sAppsFolders = new HashMap<Long, FolderInfo>();

    /** The folders of the app library (container -201). */
    static final HashMap<Long, FolderInfo> sAppLibraryFolders = new HashMap<Long, FolderInfo>();

    /** The desktop screen ids, in order. */
    static final ArrayList<Long> sBgWorkspaceScreens = new ArrayList<Long>();

    /** The widgets of the device by package name (the launcher fills it when it reads them). */
    static final HashMap<String, List<AppWidgetProviderInfo>> sWidgetCache = new HashMap<String, List<AppWidgetProviderInfo>>();

    /** Set when the loader had nobody to give the app list to. */
    static boolean S_LOAD_ALLAPPS_NULL = false;

    /** What the launcher is told through; it implements this. */
    public interface Callbacks {
        int getCurrentWorkspaceScreen();

        void startBinding();

        void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end, boolean forceAnimateIcons);

        void bindScreens(ArrayList<Long> orderedScreenIds);

        void bindFolders(HashMap<Long, FolderInfo> folders);

        void finishBindingItems(boolean upgradePath);

        void bindAppWidget(LauncherAppWidgetInfo info);

        void bindAllApplications(ArrayList<AppInfo> apps);

        void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps);

        void bindAppsUpdated(ArrayList<AppInfo> apps);

        void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos,
                boolean packageRemoved);

        void onPageBoundSynchronously(int page);
    }

    /** Picks items by their component; parent is the folder of an item inside one. */
    public interface ItemInfoFilter {
        boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn);
    }

    LauncherModel(LauncherAppState app, IconCache iconCache) {
        mApp = app;
        reviveWorker();
        mBgAllAppsList = new AllAppsList(iconCache);
        mIconCache = iconCache;
    }

    /** A model made again in the same process (its host's tests) gets a live worker. */
    private static synchronized void reviveWorker() {
        if (!sWorkerThread.isAlive()) {
            sWorkerThread = new HandlerThread("launcher-loader");
            sWorkerThread.start();
            sWorker = new Handler(sWorkerThread.getLooper());
        }
    }

    /** The looper of the worker thread the model loads and writes on. */
    public static Looper getWorkerLooper() {
        reviveWorker();
        return sWorkerThread.getLooper();
    }

    /** Runs the runnable on the main thread: now when called there, else posted to it. */
    private void runOnMainThread(Runnable r) {
        if (sWorkerThread.getThreadId() == Process.myTid()) {
            mHandler.post(r);
        } else {
            r.run();
        }
    }

    /** Runs the runnable on the worker thread: now when called there, else posted to it. */
    static void runOnWorkerThread(Runnable r) {
        if (sWorkerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    /** Sets whom the model tells; the launcher calls this when it starts. */
    public void initialize(Callbacks callbacks) {
        synchronized (mLock) {
            mCallbacks = new WeakReference<Callbacks>(callbacks);
        }
    }

    // ---- the database ----

    /** Checks on the worker thread that the item is the one the model holds under its id. */
    static void checkItemInfo(final ItemInfo item) {
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        final long itemId = item.id;
        runOnWorkerThread(new LauncherModelCheckItemRunnable(itemId, item, stackTrace));
    }

    /**
     * Fails with the caller's stack when another object than the item is held under its id and
     * differs from it: the model and the database would disagree.
     */
    static void checkItemInfoLocked(final long itemId, final ItemInfo item, StackTraceElement[] stackTrace) {
        ItemInfo modelItem = sBgItemsIdMap.get(itemId);
        if (modelItem != null && item != modelItem) {
            if (modelItem instanceof ShortcutInfo && item instanceof ShortcutInfo) {
                ShortcutInfo modelShortcut = (ShortcutInfo) modelItem;
                ShortcutInfo shortcut = (ShortcutInfo) item;
                if (TextUtils.equals(modelShortcut.title, shortcut.title)
                        && (modelShortcut.intent == null ? shortcut.intent == null
                                : modelShortcut.intent.filterEquals(shortcut.intent))
                        && modelShortcut.id == shortcut.id
                        && modelShortcut.itemType == shortcut.itemType
                        && modelShortcut.container == shortcut.container
                        && modelShortcut.screenId == shortcut.screenId
                        && modelShortcut.cellX == shortcut.cellX
                        && modelShortcut.cellY == shortcut.cellY
                        && modelShortcut.spanX == shortcut.spanX
                        && modelShortcut.spanY == shortcut.spanY) {
                    // The same item, as another object.
                    return;
                }
            }
            RuntimeException e = new RuntimeException("item: " + item + " modelItem: " + modelItem
                    + " Error: ItemInfo passed to checkItemInfo doesn't match original");
            if (stackTrace != null) {
                e.setStackTrace(stackTrace);
            }
            throw e;
        }
    }

    /** Writes the values to the item's row, then brings the model's lists in line with it. */
    static void updateItemInDatabaseHelper(Context context, final ContentValues values, final ItemInfo item) {
        final long itemId = item.id;
        final Uri uri = LauncherSettings.Favorites.getContentUri(itemId);
        final ContentResolver cr = context.getContentResolver();
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnWorkerThread(new LauncherModelUpdateItemRunnable(itemId, values, cr, uri, item, stackTrace));
    }

    /** Writes the values to the row of the given id. */
    static void updateItemInDatabaseHelper(Context context, final ContentValues values, final long id) {
        runOnWorkerThread(new LauncherModelUpdateRowRunnable(context.getContentResolver(), values, id));
    }

    /** Writes each item's values in one batch. */
    static void updateItemsInDatabaseHelper(Context context, final ArrayList<ContentValues> valuesList,
            final ArrayList<ItemInfo> items) {
        final ContentResolver cr = context.getContentResolver();
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnWorkerThread(new LauncherModelUpdateItemsRunnable(items, valuesList, stackTrace, cr));
    }

    /**
     * After an item was written: it is listed among the desktop and dock items when it sits there,
     * and taken out of them when it moved into a folder.
     */
    static void updateItemArrays(ItemInfo item, long itemId, StackTraceElement[] stackTrace) {
        synchronized (sBgLock) {
            checkItemInfoLocked(itemId, item, stackTrace);
            if (item.container != LauncherSettings.Favorites.CONTAINER_DESKTOP
                    && item.container != LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                if (!sBgFolders.containsKey(item.container)) {
                    Log.e(TAG, "item: " + item + " container being set to: " + item.container
                            + ", not in the list of folders");
                }
            }
            ItemInfo modelItem = sBgItemsIdMap.get(itemId);
            if (modelItem != null && (modelItem.container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                    || modelItem.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT)) {
                switch (modelItem.itemType) {
                    case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
                    case LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT:
                    case LauncherSettings.Favorites.ITEM_TYPE_FOLDER:
                    case LauncherSettings.Favorites.ITEM_TYPE_PRIVATE_FOLDER:
                        if (!sBgWorkspaceItems.contains(modelItem)) {
                            sBgWorkspaceItems.add(modelItem);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                sBgWorkspaceItems.remove(modelItem);
            }
        }
    }

    /**
     * Waits until the worker thread has run what was queued before this call, waking the loader if
     * it waits.
     */
    public void flushWorkerThread() {
        mFlushingWorkerThread = true;
        Runnable waiter = new LauncherModelFlushWaiterRunnable(this);
        synchronized (waiter) {
            runOnWorkerThread(waiter);
            if (mLoaderTask != null) {
                synchronized (mLoaderTask) {
                    mLoaderTask.notify();
                }
            }
            boolean success = false;
            while (!success) {
                try {
                    waiter.wait();
                    success = true;
                } catch (InterruptedException e) {
                    // wait again
                }
            }
        }
    }

    /** The worker thread has run everything queued before a flush. */
    static void finishLoading(LauncherModel model) {
        model.mFlushingWorkerThread = false;
    }

    /** Adds the item, or moves it when it is stored already. */
    static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        if (item.container == ItemInfo.NO_ID) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
        } else {
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    /** Moves the item to another container, screen or cell. */
    static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.screenId = screenId;
        final ContentValues values = new ContentValues();
        values.put(LauncherSettings.Favorites.CONTAINER, item.container);
        values.put(LauncherSettings.Favorites.CELLX, item.cellX);
        values.put(LauncherSettings.Favorites.CELLY, item.cellY);
        values.put(LauncherSettings.Favorites.SCREEN, item.screenId);
        updateItemInDatabaseHelper(context, values, item);
        runOnWorkerThread(new LauncherModelMovedItemUnreadRunnable(item, container, context));
    }

    /** Moves the items to the container and screen, keeping each one's cell, in one batch. */
    static void moveItemsInDatabase(Context context, final ArrayList<ItemInfo> items, long container, int screen) {
        ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
        for (ItemInfo item : items) {
            item.container = container;
            item.screenId = screen;
            final ContentValues values = new ContentValues();
            values.put(LauncherSettings.Favorites.CONTAINER, item.container);
            values.put(LauncherSettings.Favorites.CELLX, item.cellX);
            values.put(LauncherSettings.Favorites.CELLY, item.cellY);
            values.put(LauncherSettings.Favorites.SCREEN, item.screenId);
            contentValues.add(values);
        }
        updateItemsInDatabaseHelper(context, contentValues, items);
    }

    /** Writes all of the item's fields. */
    static void updateItemInDatabase(Context context, final ItemInfo item) {
        final ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        item.updateValuesWithCoordinates(values, item.cellX, item.cellY);
        updateItemInDatabaseHelper(context, values, item);
    }

    /** Writes the given values of the item (its title or icon, say). */
    static void updateItemInDatabase(Context context, final ContentValues values, final ItemInfo item) {
        updateItemInDatabaseHelper(context, values, item);
    }

    /**
     * Stores a new item at the container, screen and cell, under a new id, and lists it in the
     * model.
     */
    static void addItemToDatabase(Context context, final ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.screenId = screenId;
        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();
        item.onAddToDatabase(values);
        item.id = LauncherAppState.getLauncherProvider().generateNewItemId();
        values.put(LauncherSettings.Favorites._ID, item.id);
        item.updateValuesWithCoordinates(values, item.cellX, item.cellY);
        runOnWorkerThread(new LauncherModelAddItemRunnable(cr, values, item, context));
    }

    /** Removes the item from the database and from the model. */
    static void deleteItemFromDatabase(Context context, final ItemInfo item) {
        final ContentResolver cr = context.getContentResolver();
        final Uri uriToDelete = LauncherSettings.Favorites.getContentUri(item.id);
        runOnWorkerThread(() -> {
            cr.delete(uriToDelete, null, null);
            synchronized (sBgLock) {
                switch (item.itemType) {
                    case LauncherSettings.Favorites.ITEM_TYPE_FOLDER:
                    case LauncherSettings.Favorites.ITEM_TYPE_PRIVATE_FOLDER:
                        sBgFolders.remove(item.id);
                        sAppsFolders.remove(item.id);
                        sAppLibraryFolders.remove(item.id);
                        for (ItemInfo info : sBgItemsIdMap.values()) {
                            if (info.container == item.id) {
                                Log.e(TAG, "deleting a folder (" + item + ") which still contains items (" + info + ")");
                            }
                        }
                        sBgWorkspaceItems.remove(item);
                        break;
                    case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
                    case LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT:
                        sBgWorkspaceItems.remove(item);
                        break;
                    case LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET:
                    case LauncherSettings.Favorites.ITEM_TYPE_CUSTOM_APPWIDGET:
                        sBgAppWidgets.remove(item);
                        break;
                    default:
                        break;
                }
                sBgItemsIdMap.remove(item.id);
            }
        });
    }

    /** Removes the folder and everything in it from the database and from the model. */
    static void deleteFolderContentsFromDatabase(Context context, final FolderInfo info) {
        final ContentResolver cr = context.getContentResolver();
        runOnWorkerThread(() -> {
            cr.delete(LauncherSettings.Favorites.getContentUri(info.id), null, null);
            synchronized (sBgLock) {
                sBgItemsIdMap.remove(info.id);
                sBgFolders.remove(info.id);
                sAppsFolders.remove(info.id);
                sAppLibraryFolders.remove(info.id);
                sBgWorkspaceItems.remove(info);
            }
            cr.delete(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION,
                    LauncherSettings.Favorites.CONTAINER + "=?", new String[] {String.valueOf(info.id)});
            synchronized (sBgLock) {
                for (ItemInfo childInfo : info.contents) {
                    sBgItemsIdMap.remove(childInfo.id);
                }
            }
        });
    }

    /**
     * Stores the desktop screens in this order (the workspace's pages); screens with a negative id
     * (the extra empty screen of a drag) are not stored.
     */
    static void updateWorkspaceScreenOrder(Context context, final ArrayList<Long> screens) {
        final ArrayList<Long> screensCopy = new ArrayList<Long>();
        for (long id : screens) {
            if (id >= 0) {
                screensCopy.add(id);
            }
        }
        final ContentResolver cr = context.getContentResolver();
        runOnWorkerThread(() -> {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            ops.add(ContentProviderOperation.newDelete(LauncherSettings.WorkspaceScreens.CONTENT_URI).build());
            for (int rank = 0; rank < screensCopy.size(); rank++) {
                ContentValues values = new ContentValues();
                values.put(LauncherSettings.WorkspaceScreens._ID, screensCopy.get(rank));
                values.put(LauncherSettings.WorkspaceScreens.SCREEN_RANK, rank);
                ops.add(ContentProviderOperation.newInsert(LauncherSettings.WorkspaceScreens.CONTENT_URI)
                        .withValues(values).build());
            }
            try {
                cr.applyBatch(LauncherProvider.AUTHORITY, ops);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            synchronized (sBgLock) {
                sBgWorkspaceScreens.clear();
                sBgWorkspaceScreens.addAll(screensCopy);
            }
        });
    }

    /** The stored icon resource name (package:type/name) of the item; null when it has none. */
    static String queryMyWidgetIcon(Context context, long id) {
        return queryColumn(context, id, LauncherSettings.Favorites.ICON_RESOURCE);
    }

    /** The stored intent (as a URI) of the item; null when it has none. */
    static String queryMyWidgetIconIntent(Context context, long id) {
        return queryColumn(context, id, LauncherSettings.Favorites.INTENT);
    }

    private static String queryColumn(Context context, long id, String column) {
        Cursor c = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION,
                new String[] {column}, LauncherSettings.Favorites._ID + "=?", new String[] {String.valueOf(id)}, null);
        if (c == null) {
            return null;
        }
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** The folder of the given id; null when there is none. */
    static FolderInfo findFolderById(int folderId) {
        synchronized (sBgLock) {
            return sBgFolders.get((long) folderId);
        }
    }

    /** Whether the private folder (item type -4) exists. */
    static boolean isHavePrivateFolder() {
        synchronized (sBgLock) {
            for (FolderInfo folder : sBgFolders.values()) {
                if (folder.itemType == LauncherSettings.Favorites.ITEM_TYPE_PRIVATE_FOLDER) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a "most used" folder exists (its id is kept in the most-used folder setting). */
    static boolean isHaveMostUseFolder() {
        Context context = LauncherAppState.getInstance().getContext();
        synchronized (sBgLock) {
            for (FolderInfo folder : sBgFolders.values()) {
                if (FolderInfo.getIsMostUseFolderId(context, folder.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shortcuts of the app library's folders, leaving out hidden apps. */
    static ArrayList<ShortcutInfo> getAppLibraryShortcuts(Context context) {
        String hideAppsPkg = SettingData.getHideAppsPkg(context);
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
        synchronized (sBgLock) {
            for (FolderInfo folder : sAppLibraryFolders.values()) {
                for (ShortcutInfo info : folder.contents) {
                    String packageName = ItemInfo.getPackageName(info.intent);
                    if (!hideAppsPkg.contains(packageName + ";")) {
                        shortcuts.add(info);
                    }
                }
            }
        }
        return shortcuts;
    }

    /** The items the filter picks, looking into folders. */
    static ArrayList<ItemInfo> filterItemInfos(Collection<ItemInfo> infos, ItemInfoFilter f) {
        HashSet<ItemInfo> filtered = new HashSet<ItemInfo>();
        for (ItemInfo i : infos) {
            if (i instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) i;
                ComponentName cn = info.intent == null ? null : info.intent.getComponent();
                if (cn != null && f.filterItem(null, info, cn)) {
                    filtered.add(info);
                }
            } else if (i instanceof FolderInfo) {
                FolderInfo info = (FolderInfo) i;
                for (ShortcutInfo s : info.contents) {
                    ComponentName cn = s.intent == null ? null : s.intent.getComponent();
                    if (cn != null && f.filterItem(info, s, cn)) {
                        filtered.add(s);
                    }
                }
            } else if (i instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) i;
                ComponentName cn = info.providerName;
                if (cn != null && f.filterItem(null, info, cn)) {
                    filtered.add(info);
                }
            }
        }
        return new ArrayList<ItemInfo>(filtered);
    }

    /** The stored items that start an activity of the package, or are its widgets. */
    private static ArrayList<ItemInfo> getItemInfoForPackageName(final String packageName) {
        ItemInfoFilter filter = (parent, info, cn) -> cn.getPackageName().equals(packageName);
        synchronized (sBgLock) {
            return filterItemInfos(new ArrayList<ItemInfo>(sBgItemsIdMap.values()), filter);
        }
    }

    /** Compares apps and items by title, as the drawer and folders sort them. */
    public static Comparator<ItemInfo> getAppNameComparator() {
        final Collator collator = Collator.getInstance();
        return (a, b) -> {
            int result = collator.compare(titleOf(a), titleOf(b));
            if (result == 0 && a.componentName != null && b.componentName != null) {
                result = a.componentName.compareTo(b.componentName);
            }
            return result;
        };
    }

    private static String titleOf(ItemInfo info) {
        return info.title == null ? "" : info.title.toString().trim();
    }

    // ---- the loader ----

    /** Whether the list of all apps has been loaded. */
    boolean isAllAppsLoaded() {
        return mAllAppsLoaded;
    }

    /**
     * Starts loading (or, when everything is loaded, binding): the given page is bound right away
     * on this thread and the others once bindRemainingSynchronousPages is called; with -1 all pages
     * are bound from the worker thread.
     */
    public void startLoader(boolean isLaunching, int synchronousBindPage) {
        synchronized (mLock) {
            mDeferredBindRunnables.clear();
            if (mCallbacks != null && mCallbacks.get() != null) {
                // A loader already running is stopped; a launch it was doing is kept.
                isLaunching = isLaunching || stopLoaderLocked();
                mLoaderTask = new LoaderTask(mApp.getContext(), isLaunching);
                if (synchronousBindPage != INVALID_SCREEN && mAllAppsLoaded && mWorkspaceLoaded) {
                    mLoaderTask.runBindSynchronousPage(synchronousBindPage);
                } else {
                    sWorkerThread.setPriority(Thread.NORM_PRIORITY);
                    sWorker.post(mLoaderTask);
                }
            }
        }
    }

    /** Binds the pages held back by a synchronous bind. */
    public void bindRemainingSynchronousPages() {
        if (!mDeferredBindRunnables.isEmpty()) {
            for (final Runnable r : mDeferredBindRunnables) {
                mHandler.post(r);
            }
            mDeferredBindRunnables.clear();
        }
    }

    /** Stops the running loader; returns whether it was loading for a launch. */
    private boolean stopLoaderLocked() {
        boolean isLaunching = false;
        LoaderTask oldTask = mLoaderTask;
        if (oldTask != null) {
            if (oldTask.isLaunching()) {
                isLaunching = true;
            }
            oldTask.stopLocked();
        }
        return isLaunching;
    }

    /** Lets the items bound before drop what they held of the views; run before binding again. */
    private void unbindWorkspaceItemsOnMainThread() {
        final ArrayList<ItemInfo> tmpWorkspaceItems = new ArrayList<ItemInfo>();
        final ArrayList<ItemInfo> tmpAppWidgets = new ArrayList<ItemInfo>();
        synchronized (sBgLock) {
            tmpWorkspaceItems.addAll(sBgWorkspaceItems);
            tmpAppWidgets.addAll(sBgAppWidgets);
        }
        runOnMainThread(() -> {
            for (ItemInfo item : tmpWorkspaceItems) {
                item.unbind();
            }
            for (ItemInfo item : tmpAppWidgets) {
                item.unbind();
            }
        });
    }

    /**
     * Loads the items from the database and the apps from the package manager, and binds them.
     */
    class LoaderTask implements Runnable {
        final Context mContext;
        private final boolean mIsLaunching;
        private boolean mStopped;

        LoaderTask(Context context, boolean isLaunching) {
            mContext = context;
            mIsLaunching = isLaunching;
        }

        boolean isLaunching() {
            return mIsLaunching;
        }

        private void loadAndBindWorkspace() {
            if (!mWorkspaceLoaded) {
                loadWorkspace();
                synchronized (LoaderTask.this) {
                    if (mStopped) {
                        return;
                    }
                    mWorkspaceLoaded = true;
                }
            }
            bindWorkspace(INVALID_SCREEN, false);
        }

        /** Binds the given page now, on this (the main) thread, and the rest later. */
        void runBindSynchronousPage(int synchronousBindPage) {
            if (synchronousBindPage == INVALID_SCREEN) {
                throw new RuntimeException("Should not call runBindSynchronousPage() without valid page index");
            }
            if (!mAllAppsLoaded || !mWorkspaceLoaded) {
                throw new RuntimeException("Expecting AllApps and Workspace to be loaded");
            }
            synchronized (mLock) {
                if (mIsLoaderTaskRunning) {
                    throw new RuntimeException("Error! Background loading is already running");
                }
            }
            bindWorkspace(synchronousBindPage, false);
            onlyBindAllApps();
        }

        @Override
        public void run() {
            synchronized (mLock) {
                mIsLoaderTaskRunning = true;
            }
            final Callbacks cbk = mCallbacks.get();
            loadAndBindWorkspace();
            if (!mStopped) {
                loadAndBindAllApps();
                // Everything is bound: an empty add lets the launcher settle its pages.
                if (!mStopped && cbk != null && cbk == mCallbacks.get()) {
                    runOnMainThread(new LauncherModelLoaderTaskEmptyAppsAddedRunnable(this, cbk));
                }
            }
            synchronized (mLock) {
                if (mLoaderTask == this) {
                    mLoaderTask = null;
                }
                mIsLoaderTaskRunning = false;
            }
        }

        void stopLocked() {
            synchronized (LoaderTask.this) {
                mStopped = true;
                this.notify();
            }
        }

        /**
         * The callbacks to bind to, or null when this loader was stopped or the launcher that
         * started it was replaced.
         */
        Callbacks tryGetCallbacks(Callbacks oldCallbacks) {
            synchronized (mLock) {
                if (mStopped) {
                    return null;
                }
                if (mCallbacks == null) {
                    return null;
                }
                final Callbacks callbacks = mCallbacks.get();
                if (callbacks != oldCallbacks) {
                    return null;
                }
                if (callbacks == null) {
                    Log.w(TAG, "no mCallbacks");
                    return null;
                }
                return callbacks;
            }
        }

        /**
         * Reads the items and screens. On the first load after the database was made, the default
         * desktop is written first. Apps that are no longer installed are dropped from it.
         */
        private void loadWorkspace() {
            final Context context = mContext;
            final ContentResolver contentResolver = context.getContentResolver();
            final LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(context);
            final UserHandleCompat user = UserHandleCompat.myUserHandle();

            LauncherAppState.getLauncherProvider().loadDefaultFavoritesIfNecessary();

            synchronized (sBgLock) {
                sBgWorkspaceItems.clear();
                sBgAppWidgets.clear();
                sBgFolders.clear();
                sAppsFolders.clear();
                sAppLibraryFolders.clear();
                sBgItemsIdMap.clear();
                sBgWorkspaceScreens.clear();

                final ArrayList<Long> itemsToRemove = new ArrayList<Long>();
                final Cursor c = contentResolver.query(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION,
                        null, null, null, null);
                try {
                    final int idIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites._ID);
                    final int intentIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.INTENT);
                    final int titleIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.TITLE);
                    final int iconTypeIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.ICON_TYPE);
                    final int iconIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.ICON);
                    final int iconPackageIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.ICON_PACKAGE);
                    final int iconResourceIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.ICON_RESOURCE);
                    final int containerIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.CONTAINER);
                    final int itemTypeIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.ITEM_TYPE);
                    final int appWidgetIdIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.APPWIDGET_ID);
                    final int appWidgetProviderIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.APPWIDGET_PROVIDER);
                    final int screenIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.SCREEN);
                    final int cellXIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.CELLX);
                    final int cellYIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.CELLY);
                    final int spanXIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.SPANX);
                    final int spanYIndex = c.getColumnIndexOrThrow(LauncherSettings.Favorites.SPANY);

                    while (!mStopped && c.moveToNext()) {
                        final int itemType = c.getInt(itemTypeIndex);
                        final long id = c.getLong(idIndex);
                        final long container = c.getLong(containerIndex);
                        switch (itemType) {
                            case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
                            case LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT: {
                                Intent intent;
                                try {
                                    intent = Intent.parseUri(c.getString(intentIndex), 0);
                                } catch (URISyntaxException | NullPointerException e) {
                                    Log.e(TAG, "Error parsing the intent of item " + id);
                                    itemsToRemove.add(id);
                                    continue;
                                }
                                ComponentName cn = intent.getComponent();
                                ShortcutInfo info = new ShortcutInfo();
                                info.itemType = itemType;
                                if (itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION && cn != null
                                        && !cn.getPackageName().equals(context.getPackageName())) {
                                    if (!launcherApps.isActivityEnabledForProfile(cn, user)) {
                                        // The app was uninstalled while the launcher was not running.
                                        Log.d(TAG, "Removing item " + id + " of missing app " + cn);
                                        itemsToRemove.add(id);
                                        continue;
                                    }
                                    info.componentName = cn;
                                    mIconCache.getTitleAndIcon(info, cn, null, user, false);
                                }
                                String title = c.getString(titleIndex);
                                if (!TextUtils.isEmpty(title)) {
                                    info.title = title;
                                } else if (info.title == null) {
                                    info.title = "";
                                }
                                Bitmap icon = null;
                                int iconType = c.getInt(iconTypeIndex);
                                if (iconType == LauncherSettings.Favorites.ICON_TYPE_BITMAP) {
                                    icon = loadIcon(c, iconIndex);
                                    info.customIcon = icon != null;
                                } else if (itemType == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT) {
                                    String packageName = c.getString(iconPackageIndex);
                                    String resourceName = c.getString(iconResourceIndex);
                                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(resourceName)) {
                                        info.iconResource = new Intent.ShortcutIconResource();
                                        info.iconResource.packageName = packageName;
                                        info.iconResource.resourceName = resourceName;
                                        icon = loadResourceIcon(context, packageName, resourceName);
                                    }
                                    if (icon == null) {
                                        icon = loadIcon(c, iconIndex);
                                    }
                                }
                                if (icon != null) {
                                    info.setIcon(icon);
                                } else if (itemType == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT) {
                                    info.setIcon(mIconCache.getIcon(intent, user));
                                    info.usingFallbackIcon = true;
                                }
                                info.intent = intent;
                                info.id = id;
                                info.container = container;
                                info.screenId = c.getLong(screenIndex);
                                info.cellX = c.getInt(cellXIndex);
                                info.cellY = c.getInt(cellYIndex);
                                info.spanX = 1;
                                info.spanY = 1;
                                if (container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                                        || container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                                    sBgWorkspaceItems.add(info);
                                } else {
                                    // The folder may come later in the cursor; it is made now and
                                    // filled in then.
                                    FolderInfo folderInfo = findOrMakeFolder(sBgFolders, container);
                                    folderInfo.add(info);
                                }
                                sBgItemsIdMap.put(info.id, info);
                                break;
                            }
                            case LauncherSettings.Favorites.ITEM_TYPE_FOLDER:
                            case LauncherSettings.Favorites.ITEM_TYPE_PRIVATE_FOLDER: {
                                FolderInfo folderInfo = findOrMakeFolder(sBgFolders, id);
                                folderInfo.itemType = itemType;
                                folderInfo.title = c.getString(titleIndex);
                                if (folderInfo.title == null) {
                                    folderInfo.title = "";
                                }
                                folderInfo.id = id;
                                folderInfo.container = container;
                                folderInfo.screenId = c.getLong(screenIndex);
                                folderInfo.cellX = c.getInt(cellXIndex);
                                folderInfo.cellY = c.getInt(cellYIndex);
                                folderInfo.spanX = 1;
                                folderInfo.spanY = 1;
                                if (c.getInt(iconTypeIndex) == LauncherSettings.Favorites.ICON_TYPE_FOLDER_BITMAP) {
                                    folderInfo.bitmapIcon = loadIcon(c, iconIndex);
                                    folderInfo.customIcon = folderInfo.bitmapIcon != null;
                                }
                                folderInfo.isToolboxfolder = FolderInfo.getIsToolboxFolderId(context, id);
                                folderInfo.isGameboostfolder = FolderInfo.getIsGameBoostFolderId(context, id);
                                folderInfo.isMostusefolder = FolderInfo.getIsMostUseFolderId(context, id);
                                if (container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                                        || container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                                    sBgWorkspaceItems.add(folderInfo);
                                } else if (container == LauncherSettings.Favorites.CONTAINER_APPS) {
                                    sAppsFolders.put(folderInfo.id, folderInfo);
                                } else if (container == LauncherSettings.Favorites.CONTAINER_APP_LIBRARY) {
                                    sAppLibraryFolders.put(folderInfo.id, folderInfo);
                                }
                                sBgItemsIdMap.put(folderInfo.id, folderInfo);
                                sBgFolders.put(folderInfo.id, folderInfo);
                                break;
                            }
                            case LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET:
                            case LauncherSettings.Favorites.ITEM_TYPE_CUSTOM_APPWIDGET: {
                                if (container != LauncherSettings.Favorites.CONTAINER_DESKTOP
                                        && container != LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                                    Log.e(TAG, "Widget found where container != CONTAINER_DESKTOP nor CONTAINER_HOTSEAT - ignoring!");
                                    continue;
                                }
                                LauncherAppWidgetInfo appWidgetInfo = new LauncherAppWidgetInfo(c.getInt(appWidgetIdIndex), itemType);
                                String provider = c.getString(appWidgetProviderIndex);
                                if (provider != null) {
                                    appWidgetInfo.providerName = ComponentName.unflattenFromString(provider);
                                }
                                appWidgetInfo.id = id;
                                appWidgetInfo.container = container;
                                appWidgetInfo.screenId = c.getLong(screenIndex);
                                appWidgetInfo.cellX = c.getInt(cellXIndex);
                                appWidgetInfo.cellY = c.getInt(cellYIndex);
                                appWidgetInfo.spanX = c.getInt(spanXIndex);
                                appWidgetInfo.spanY = c.getInt(spanYIndex);
                                sBgItemsIdMap.put(appWidgetInfo.id, appWidgetInfo);
                                sBgAppWidgets.add(appWidgetInfo);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                } finally {
                    c.close();
                }

                for (long id : itemsToRemove) {
                    contentResolver.delete(LauncherSettings.Favorites.getContentUri(id), null, null);
                }

                // The screens, in order; a screen an item names but the table lacks is added at the end.
                Cursor sc = contentResolver.query(LauncherSettings.WorkspaceScreens.CONTENT_URI, null, null, null,
                        LauncherSettings.WorkspaceScreens.SCREEN_RANK);
                try {
                    final int idIndex = sc.getColumnIndexOrThrow(LauncherSettings.WorkspaceScreens._ID);
                    while (sc.moveToNext()) {
                        sBgWorkspaceScreens.add(sc.getLong(idIndex));
                    }
                } finally {
                    sc.close();
                }
                ArrayList<Long> missing = new ArrayList<Long>();
                for (ItemInfo item : sBgItemsIdMap.values()) {
                    if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                            && !sBgWorkspaceScreens.contains(item.screenId) && !missing.contains(item.screenId)) {
                        missing.add(item.screenId);
                    }
                }
                if (!missing.isEmpty()) {
                    Collections.sort(missing);
                    for (long screenId : missing) {
                        ContentValues values = new ContentValues();
                        values.put(LauncherSettings.WorkspaceScreens._ID, screenId);
                        values.put(LauncherSettings.WorkspaceScreens.SCREEN_RANK, sBgWorkspaceScreens.size());
                        contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, values);
                        sBgWorkspaceScreens.add(screenId);
                    }
                }
            }
        }

        private Bitmap loadIcon(Cursor c, int iconIndex) {
            byte[] data = c.getBlob(iconIndex);
            if (data == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
                return null;
            }
        }

        private Bitmap loadResourceIcon(Context context, String packageName, String resourceName) {
            try {
                android.content.res.Resources resources =
                        context.getPackageManager().getResourcesForApplication(packageName);
                int id = resources.getIdentifier(resourceName, null, null);
                if (id == 0) {
                    return null;
                }
                Drawable drawable = mIconCache.getFullResIcon(resources, id);
                return Utilities.createIconBitmap(drawable, context);
            } catch (Exception e) {
                return null;
            }
        }

        /** Binds the screens. */
        private void bindWorkspaceScreens(final Callbacks oldCallbacks, final ArrayList<Long> orderedScreens) {
            runOnMainThread(new LauncherModelLoaderTaskBindScreensRunnable(this, oldCallbacks, orderedScreens));
        }

        /** Binds the items in chunks, then the folders, then each widget. */
        private void bindWorkspaceItems(final Callbacks oldCallbacks, final ArrayList<ItemInfo> workspaceItems,
                final ArrayList<LauncherAppWidgetInfo> appWidgets, final HashMap<Long, FolderInfo> folders,
                ArrayList<Runnable> deferredBindRunnables) {
            final boolean postOnMainThread = (deferredBindRunnables != null);
            int n = workspaceItems.size();
            for (int i = 0; i < n; i += ITEMS_CHUNK) {
                final int chunkSize = (i + ITEMS_CHUNK <= n) ? ITEMS_CHUNK : (n - i);
                Runnable r = new LauncherModelLoaderTaskBindItemsRunnable(this, oldCallbacks, workspaceItems, i, chunkSize);
                if (postOnMainThread) {
                    deferredBindRunnables.add(r);
                } else {
                    runOnMainThread(r);
                }
            }
            if (!folders.isEmpty()) {
                Runnable r = new LauncherModelLoaderTaskBindFoldersRunnable(this, oldCallbacks, folders);
                if (postOnMainThread) {
                    deferredBindRunnables.add(r);
                } else {
                    runOnMainThread(r);
                }
            }
            for (LauncherAppWidgetInfo widget : appWidgets) {
                Runnable r = new LauncherModelLoaderTaskBindWidgetRunnable(this, oldCallbacks, widget);
                if (postOnMainThread) {
                    deferredBindRunnables.add(r);
                } else {
                    runOnMainThread(r);
                }
            }
        }

        /**
         * Splits the items into those of the current screen (and the dock, and the folders on
         * them) and the others.
         */
        private void filterCurrentWorkspaceItems(long currentScreenId, ArrayList<ItemInfo> allWorkspaceItems,
                ArrayList<ItemInfo> currentScreenItems, ArrayList<ItemInfo> otherScreenItems) {
            Iterator<ItemInfo> iter = allWorkspaceItems.iterator();
            while (iter.hasNext()) {
                if (iter.next() == null) {
                    iter.remove();
                }
            }
            HashSet<Long> itemsOnScreen = new HashSet<Long>();
            // Sorted by container, desktop and dock items come before the folder contents.
            Collections.sort(allWorkspaceItems, new LauncherModelLoaderTaskContainerComparator(this));
            for (ItemInfo info : allWorkspaceItems) {
                if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                    if (info.screenId == currentScreenId) {
                        currentScreenItems.add(info);
                        itemsOnScreen.add(info.id);
                    } else {
                        otherScreenItems.add(info);
                    }
                } else if (info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                    currentScreenItems.add(info);
                    itemsOnScreen.add(info.id);
                } else if (itemsOnScreen.contains(info.container)) {
                    currentScreenItems.add(info);
                    itemsOnScreen.add(info.id);
                } else {
                    otherScreenItems.add(info);
                }
            }
        }

        private void filterCurrentAppWidgets(long currentScreenId, ArrayList<LauncherAppWidgetInfo> appWidgets,
                ArrayList<LauncherAppWidgetInfo> currentScreenWidgets, ArrayList<LauncherAppWidgetInfo> otherScreenWidgets) {
            for (LauncherAppWidgetInfo widget : appWidgets) {
                if (widget == null) {
                    continue;
                }
                if (widget.container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                        && widget.screenId == currentScreenId) {
                    currentScreenWidgets.add(widget);
                } else {
                    otherScreenWidgets.add(widget);
                }
            }
        }

        private void filterCurrentFolders(long currentScreenId, HashMap<Long, ItemInfo> itemsIdMap,
                HashMap<Long, FolderInfo> folders, HashMap<Long, FolderInfo> currentScreenFolders,
                HashMap<Long, FolderInfo> otherScreenFolders) {
            for (long id : folders.keySet()) {
                ItemInfo info = itemsIdMap.get(id);
                FolderInfo folder = folders.get(id);
                if (info == null || folder == null) {
                    continue;
                }
                if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                        && info.screenId == currentScreenId) {
                    currentScreenFolders.put(id, folder);
                } else {
                    otherScreenFolders.put(id, folder);
                }
            }
        }

        /**
         * Binds the screens and items: the current page first, then the others (held back when a
         * page is bound synchronously).
         */
        private void bindWorkspace(int synchronizeBindPage, final boolean isUpgradePath) {
            final Callbacks oldCallbacks = mCallbacks.get();
            if (oldCallbacks == null) {
                Log.w(TAG, "LoaderTask running with no launcher");
                return;
            }
            final boolean isLoadingSynchronously = (synchronizeBindPage != INVALID_SCREEN);
            ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();
            ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<LauncherAppWidgetInfo>();
            HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
            HashMap<Long, ItemInfo> itemsIdMap = new HashMap<Long, ItemInfo>();
            ArrayList<Long> orderedScreenIds = new ArrayList<Long>();
            synchronized (sBgLock) {
                workspaceItems.addAll(sBgWorkspaceItems);
                appWidgets.addAll(sBgAppWidgets);
                folders.putAll(sBgFolders);
                itemsIdMap.putAll(sBgItemsIdMap);
                orderedScreenIds.addAll(sBgWorkspaceScreens);
            }

            unbindWorkspaceItemsOnMainThread();

            if (orderedScreenIds.isEmpty() && workspaceItems.isEmpty() && appWidgets.isEmpty()) {
                // Nothing is stored: the launcher is cleared and told the binding is over.
                runOnMainThread(new LauncherModelLoaderTaskEmptyWorkspaceStartBindingRunnable(this, oldCallbacks));
                runOnMainThread(() -> {
                    Callbacks callbacks = tryGetCallbacks(oldCallbacks);
                    if (callbacks != null) {
                        callbacks.finishBindingItems(isUpgradePath);
                    }
                });
                return;
            }

            int currScreen = isLoadingSynchronously ? synchronizeBindPage : oldCallbacks.getCurrentWorkspaceScreen();
            if (currScreen >= orderedScreenIds.size()) {
                currScreen = INVALID_SCREEN;
            }
            final int currentScreen = currScreen;
            final long currentScreenId = currentScreen < 0 ? INVALID_SCREEN : orderedScreenIds.get(currentScreen);

            ArrayList<ItemInfo> currentWorkspaceItems = new ArrayList<ItemInfo>();
            ArrayList<ItemInfo> otherWorkspaceItems = new ArrayList<ItemInfo>();
            ArrayList<LauncherAppWidgetInfo> currentAppWidgets = new ArrayList<LauncherAppWidgetInfo>();
            ArrayList<LauncherAppWidgetInfo> otherAppWidgets = new ArrayList<LauncherAppWidgetInfo>();
            HashMap<Long, FolderInfo> currentFolders = new HashMap<Long, FolderInfo>();
            HashMap<Long, FolderInfo> otherFolders = new HashMap<Long, FolderInfo>();

            filterCurrentWorkspaceItems(currentScreenId, workspaceItems, currentWorkspaceItems, otherWorkspaceItems);
            filterCurrentAppWidgets(currentScreenId, appWidgets, currentAppWidgets, otherAppWidgets);
            filterCurrentFolders(currentScreenId, itemsIdMap, folders, currentFolders, otherFolders);

            runOnMainThread(new LauncherModelLoaderTaskStartBindingRunnable(this, oldCallbacks));

            bindWorkspaceScreens(oldCallbacks, orderedScreenIds);

            bindWorkspaceItems(oldCallbacks, currentWorkspaceItems, currentAppWidgets, currentFolders, null);
            if (isLoadingSynchronously) {
                runOnMainThread(new LauncherModelLoaderTaskPageBoundRunnable(this, oldCallbacks, currentScreen));
            }

            synchronized (mDeferredBindRunnables) {
                mDeferredBindRunnables.clear();
            }
            bindWorkspaceItems(oldCallbacks, otherWorkspaceItems, otherAppWidgets, otherFolders,
                    (isLoadingSynchronously ? mDeferredBindRunnables : null));

            Runnable finish = () -> {
                Callbacks callbacks = tryGetCallbacks(oldCallbacks);
                if (callbacks != null) {
                    callbacks.finishBindingItems(isUpgradePath);
                }
            };
            if (isLoadingSynchronously) {
                mDeferredBindRunnables.add(finish);
            } else {
                runOnMainThread(finish);
            }
        }

        private void loadAndBindAllApps() {
            if (!mAllAppsLoaded) {
                loadAllApps();
                synchronized (LoaderTask.this) {
                    if (mStopped) {
                        return;
                    }
                    mAllAppsLoaded = true;
                }
            } else {
                onlyBindAllApps();
            }
        }

        /** Binds the apps loaded before. */
        private void onlyBindAllApps() {
            final Callbacks oldCallbacks = mCallbacks.get();
            if (oldCallbacks == null) {
                Log.w(TAG, "LoaderTask running with no launcher (onlyBindAllApps)");
                return;
            }
            @SuppressWarnings("unchecked")
            final ArrayList<AppInfo> list = (ArrayList<AppInfo>) mBgAllAppsList.data.clone();
            Runnable r = new LauncherModelLoaderTaskRebindAllAppsRunnable(this, oldCallbacks, list);
            boolean isRunningOnMainThread = !(sWorkerThread.getThreadId() == Process.myTid());
            if (isRunningOnMainThread) {
                r.run();
            } else {
                mHandler.post(r);
            }
        }

        /** Reads every launchable app, sorted by title, and binds them. */
        private void loadAllApps() {
            final Callbacks oldCallbacks = mCallbacks.get();
            if (oldCallbacks == null) {
                Log.w(TAG, "LoaderTask running with no launcher (loadAllApps)");
                return;
            }
            final UserHandleCompat user = UserHandleCompat.myUserHandle();
            final List<LauncherActivityInfoCompat> apps =
                    LauncherAppsCompat.getInstance(mContext).getActivityList(null, user);
            mBgAllAppsList.clear();
            ArrayList<AppInfo> loaded = new ArrayList<AppInfo>();
            for (LauncherActivityInfoCompat info : apps) {
                loaded.add(new AppInfo(mContext, info, user, mIconCache));
            }
            Collections.sort(loaded, getAppNameComparator());
            for (AppInfo info : loaded) {
                mBgAllAppsList.add(info);
            }
            final ArrayList<AppInfo> added = mBgAllAppsList.added;
            mBgAllAppsList.added = new ArrayList<AppInfo>();
            runOnMainThread(new LauncherModelLoaderTaskBindAllAppsRunnable(this, oldCallbacks, added));
        }
    }

    private static FolderInfo findOrMakeFolder(HashMap<Long, FolderInfo> folders, long id) {
        FolderInfo folderInfo = folders.get(id);
        if (folderInfo == null) {
            folderInfo = new FolderInfo();
            folders.put(id, folderInfo);
        }
        return folderInfo;
    }

    // ---- packages ----

    /**
     * Follows the package broadcasts: an install adds the package's apps, an update reads them
     * again, a removal takes them and their items away.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            final Uri data = intent.getData();
            final String packageName = data == null ? null : data.getSchemeSpecificPart();
            if (packageName == null || packageName.length() == 0) {
                return;
            }
            final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            int op = PackageUpdatedTask.OP_NONE;
            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                op = PackageUpdatedTask.OP_UPDATE;
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // A package being replaced is removed and added again; the add updates it.
                if (!replacing) {
                    op = PackageUpdatedTask.OP_REMOVE;
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                op = replacing ? PackageUpdatedTask.OP_UPDATE : PackageUpdatedTask.OP_ADD;
            }
            if (op != PackageUpdatedTask.OP_NONE) {
                enqueuePackageUpdated(new PackageUpdatedTask(this, op, new String[] {packageName}));
            }
        }
    }

    /**
     * Stores an icon for each app in the first free cell of the desktop's screens, in their order,
     * or on a new screen after them when they are full; the new screens go into newScreens and are
     * stored too. Returns the icons.
     */
    static ArrayList<ItemInfo> addToDesktop(Context context, ArrayList<AppInfo> apps, ArrayList<Long> newScreens) {
        final int columns = Math.max(1, SettingData.getDesktopGridColumn(context));
        final int rows = Math.max(1, SettingData.getDesktopGridRow(context));
        final ArrayList<Long> screens;
        final HashMap<Long, boolean[][]> occupied = new HashMap<Long, boolean[][]>();
        synchronized (sBgLock) {
            screens = new ArrayList<Long>(sBgWorkspaceScreens);
            for (long screenId : screens) {
                occupied.put(screenId, new boolean[columns][rows]);
            }
            for (ItemInfo item : sBgItemsIdMap.values()) {
                boolean[][] cells = occupied.get(item.screenId);
                if (item.container != LauncherSettings.Favorites.CONTAINER_DESKTOP || cells == null) {
                    continue;
                }
                for (int x = Math.max(0, item.cellX); x < Math.min(columns, item.cellX + item.spanX); x++) {
                    for (int y = Math.max(0, item.cellY); y < Math.min(rows, item.cellY + item.spanY); y++) {
                        cells[x][y] = true;
                    }
                }
            }
        }
        ArrayList<ItemInfo> icons = new ArrayList<ItemInfo>();
        for (AppInfo app : apps) {
            for (int i = 0; ; i++) {
                if (i == screens.size()) {
                    long screenId = screens.isEmpty() ? 0 : Collections.max(screens) + 1;
                    screens.add(screenId);
                    newScreens.add(screenId);
                    occupied.put(screenId, new boolean[columns][rows]);
                }
                boolean[][] cells = occupied.get(screens.get(i));
                int cell = 0;
                while (cell < columns * rows && cells[cell % columns][cell / columns]) {
                    cell++;
                }
                if (cell < columns * rows) {
                    cells[cell % columns][cell / columns] = true;
                    ShortcutInfo icon = app.makeShortcut();
                    addItemToDatabase(context, icon, LauncherSettings.Favorites.CONTAINER_DESKTOP, screens.get(i),
                            cell % columns, cell / columns);
                    icons.add(icon);
                    break;
                }
            }
        }
        if (!newScreens.isEmpty()) {
            updateWorkspaceScreenOrder(context, screens);
        }
        return icons;
    }

    void enqueuePackageUpdated(PackageUpdatedTask task) {
        sWorker.post(task);
    }

    /** Applies an install, update or removal of packages to the app list, the items and the launcher. */
    static class PackageUpdatedTask implements Runnable {
        static final int OP_NONE = 0;
        static final int OP_ADD = 1;
        static final int OP_UPDATE = 2;
        static final int OP_REMOVE = 3;

        final LauncherModel model;
        final int mOp;
        final String[] mPackages;

        PackageUpdatedTask(LauncherModel model, int op, String[] packages) {
            this.model = model;
            mOp = op;
            mPackages = packages;
        }

        @Override
        public void run() {
            final LauncherModel model = this.model;
            final Context context = model.mApp.getContext();
            final UserHandleCompat user = UserHandleCompat.myUserHandle();
            final String[] packages = mPackages;
            final AllAppsList allApps = model.mBgAllAppsList;
            switch (mOp) {
                case OP_ADD:
                    for (String packageName : packages) {
                        allApps.addPackage(context, packageName);
                    }
                    break;
                case OP_UPDATE:
                    for (String packageName : packages) {
                        allApps.updatePackage(context, packageName);
                    }
                    break;
                case OP_REMOVE:
                    for (String packageName : packages) {
                        allApps.removePackage(packageName);
                        model.mIconCache.removeIconsForPkg(packageName, user);
                    }
                    break;
                default:
                    break;
            }

            ArrayList<AppInfo> added = null;
            ArrayList<AppInfo> modified = null;
            final ArrayList<AppInfo> removedApps = new ArrayList<AppInfo>();
            if (allApps.added.size() > 0) {
                added = new ArrayList<AppInfo>(allApps.added);
                allApps.added.clear();
            }
            if (allApps.modified.size() > 0) {
                modified = new ArrayList<AppInfo>(allApps.modified);
                allApps.modified.clear();
            }
            if (allApps.removed.size() > 0) {
                removedApps.addAll(allApps.removed);
                allApps.removed.clear();
            }

            final Callbacks callbacks = model.mCallbacks != null ? model.mCallbacks.get() : null;
            if (callbacks == null) {
                Log.w(TAG, "Nobody to tell about the new app.  Launcher is probably loading.");
                return;
            }

            if (added != null) {
                final ArrayList<AppInfo> addedFinal = added;
                // "Add new apps to the home screen" (on unless the user turned it off): each new app
                // also gets an icon on the desktop.
                final ArrayList<Long> newScreens = new ArrayList<Long>();
                final ArrayList<ItemInfo> addedIcons = SettingData.getAddNewAppsIconToDesktop(context)
                        ? addToDesktop(context, added, newScreens) : new ArrayList<ItemInfo>();
                model.mHandler.post(() -> {
                    Callbacks cb = model.mCallbacks != null ? model.mCallbacks.get() : null;
                    if (callbacks == cb && cb != null) {
                        callbacks.bindAppsAdded(newScreens, new ArrayList<ItemInfo>(), addedIcons, addedFinal);
                    }
                });
            }

            if (modified != null) {
                final ArrayList<AppInfo> modifiedFinal = modified;
                // The items that start an updated app take its new title and icon, unless the user
                // gave them their own.
                ArrayList<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
                synchronized (sBgLock) {
                    for (ItemInfo info : sBgItemsIdMap.values()) {
                        if (info instanceof ShortcutInfo
                                && info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
                            shortcuts.add((ShortcutInfo) info);
                        }
                    }
                }
                for (AppInfo app : modifiedFinal) {
                    for (ShortcutInfo shortcut : shortcuts) {
                        if (shortcut.intent != null && app.componentName.equals(shortcut.intent.getComponent())
                                && !shortcut.customIcon) {
                            shortcut.setIcon(app.iconBitmap);
                            shortcut.title = app.title;
                            updateItemInDatabase(context, shortcut);
                        }
                    }
                }
                model.mHandler.post(new LauncherModelPackageUpdatedTaskBindAppsUpdatedRunnable(this, callbacks, modifiedFinal));
            }

            if (mOp == OP_REMOVE) {
                final ArrayList<String> removedPackageNames = new ArrayList<String>();
                for (String packageName : packages) {
                    removedPackageNames.add(packageName);
                    for (ItemInfo info : getItemInfoForPackageName(packageName)) {
                        FolderInfo libraryFolder;
                        synchronized (sBgLock) {
                            libraryFolder = sAppLibraryFolders.get(info.container);
                        }
                        if (libraryFolder != null && info instanceof ShortcutInfo) {
                            // A shortcut of the app library leaves its folder, and an emptied
                            // folder goes.
                            model.mHandler.post(new LauncherModelPackageUpdatedTaskLibraryShortcutRemoveRunnable(this, libraryFolder,
                                    (ShortcutInfo) info, context));
                        } else {
                            deleteItemFromDatabase(context, info);
                        }
                    }
                }
                model.mHandler.post(() -> {
                    Callbacks cb = model.mCallbacks != null ? model.mCallbacks.get() : null;
                    if (callbacks == cb && cb != null) {
                        callbacks.bindComponentsRemoved(removedPackageNames, removedApps, true);
                    }
                });
            }
        }
    }
}
