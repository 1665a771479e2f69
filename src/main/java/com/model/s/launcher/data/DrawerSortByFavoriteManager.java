/*
 * Tracks how often and how recently drawer apps are launched, and turns that record into orderings
 * for the app drawer. Launches are queued by insertOrUpdate(ComponentName) and written in batches
 * on a background thread into a SQLite table. Each component has one row in that table, with a
 * count and a last-access time. Two in-memory caches sit over the table: recents ordered by last
 * access, and a list ordered by ascending count, which getComparator uses. After each batch write,
 * both caches are reloaded so readers see the new counts.
 */
package com.model.s.launcher.data;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.welrovan.sidebar.StorageManageActivity;
import com.welrovan.theme.store.util.DisplayUtils;
import com.model.s.analytics.AsyncHttpRequest;
import com.model.s.launcher.AllAppsList;
import com.model.s.launcher.ItemInfo;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.weather.widget.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public final class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;
    static final String FAVORITE_TABLE_NAME = "favorite";
    Context mContext;
    FavoriteSortDBHelper mHelper;
    /**
     * Counts launches recorded since the sort mode was last switched automatically;
     * checkIfNeedRefreshDrawerList compares it with 10 and resets it.
     */
    private int mCurrentClickCountForResort = 0;
    /**
     * Launches not yet written to the database, oldest first, possibly including null. The flush
     * and getRecentsFavoriteList lock on this list itself.
     */
    final List<ComponentName> mShouldInsertItemList = new ArrayList<>();
    /**
     * Cache of component names ordered by last access, newest first; it is loaded only while empty
     * and reloaded when getRecentsFavoriteList is called with -1.
     */
    private final ArrayList<String> mRecentAppsStr = new ArrayList<>();
    /**
     * Set to true once a background flush has written its batch and refreshed both caches.
     */
    public boolean isInsertOrUpdate = false;
    /**
     * Cache of component names ordered by launch count, least used first; getSortFavoriteList
     * fills it while it is empty, and the flush clears it.
     */
    final ArrayList<String> mMoreUseApps = new ArrayList<>();

    /**
     * One row of the favorite table, or a usage-stats entry that carries only a package and times.
     */
    public static final class SortFavorite {
        public int _id;
        public String mComponentName;
        public int mCount;
        public long mInstalled;
        public long mLastAccess;
        public String mPackage;

        /**
         * Compares by component name when both sides have one. Otherwise it compares by package
         * when this side has one, so package-only usage-stats entries match per package; with
         * neither, it falls back to identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof SortFavorite) {
                if (!TextUtils.isEmpty(this.mComponentName)
                        && !TextUtils.isEmpty(((SortFavorite) obj).mComponentName)) {
                    return TextUtils.equals(this.mComponentName, ((SortFavorite) obj).mComponentName);
                }
                if (!TextUtils.isEmpty(this.mPackage)) {
                    return TextUtils.equals(this.mPackage, ((SortFavorite) obj).mPackage);
                }
                return super.equals(obj);
            }
            return false;
        }
    }

    /**
     * Owns the sort_favorite.db schema: one row per launched component, keyed by an autoincrement
     * id.
     */
    final class FavoriteSortDBHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "sort_favorite.db";
        static final String COLUMN_ID = "_id";
        static final String COMPONENT_NAME = "componentname";
        static final String PACKAGE_NAME = "package";
        static final String INSTALL_TIME = "installed";
        static final String COUNT = "count";
        static final String LAST_ACCESS = "lastAccess";

        /**
         * The index on componentname serves the per-component lookup in insertOrUpdate; IF NOT
         * EXISTS makes repeated calls harmless.
         */
        private static void createVersionThreeIndices(SQLiteDatabase database) {
            database.execSQL(
                    String.format("CREATE INDEX IF NOT EXISTS index_component_name on %s (%s);",
                    FAVORITE_TABLE_NAME, COMPONENT_NAME));
        }

        public FavoriteSortDBHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("create table if not exists "+FAVORITE_TABLE_NAME+" ("+COLUMN_ID+" integer not null primary key autoincrement, "
                    +COMPONENT_NAME+" text not null, "+PACKAGE_NAME+" text not null, "+INSTALL_TIME+" int not null, "+COUNT+" int not null, "+LAST_ACCESS+" int not null );");
            createVersionThreeIndices(database);
        }

        /**
         * Any version change drops the table, so all counts and access times are lost and rebuilt
         * from new launches.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int i, int i2) {
            database.execSQL("DROP TABLE IF EXISTS "+FAVORITE_TABLE_NAME);
            onCreate(database);
            createVersionThreeIndices(database);
        }
    }

    private DrawerSortByFavoriteManager(Context context) {
        // Keeps the application context so the singleton holds no reference to the caller's
        // context.
        this.mContext = context.getApplicationContext();
        this.mHelper = new FavoriteSortDBHelper(this.mContext);
    }

    /**
     * Fills list with packages that usage stats report as used within the query window and that
     * also belong to the drawer's apps.
     */
    @TargetApi(22)
    private static void addAppUsageFrequentApps(Context context, List<SortFavorite> list, AllAppsList allAppsList) {
        // Joins every drawer package with ';;' into one string, which the loop below searches with
        // contains, so membership is a substring test.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < allAppsList.data.size(); i++) {
            if (allAppsList.data.get(i).componentName != null) {
                builder.append(allAppsList.data.get(i).componentName.getPackageName());
                builder.append(";;");
            }
        }
        String str = new String(builder);
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
        Calendar gregorianCalendar = Calendar.getInstance();
        long time = gregorianCalendar.getTimeInMillis();
        gregorianCalendar.add(7, -15);
        long time2 = gregorianCalendar.getTimeInMillis();
        // The query window runs from time2, 15 days before now, up to now.
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(4, time2, time);
        if (queryUsageStats != null && queryUsageStats.size() > 0) {
            for (UsageStats usageStats : queryUsageStats) {
                SortFavorite sortFavorite = new SortFavorite();
                sortFavorite.mPackage = usageStats.getPackageName();
                // Skips packages not found in the joined string, empty names, and the package
                // named android.
                if (str.contains(sortFavorite.mPackage)
                        && !TextUtils.isEmpty(sortFavorite.mPackage)
                        && !TextUtils.equals(sortFavorite.mPackage, "android")) {
                    sortFavorite.mInstalled = usageStats.getFirstTimeStamp();
                    new StringBuilder().append(sortFavorite.mPackage).append(" ").append(usageStats.getLastTimeUsed())
                            .append(" ").append(usageStats.getLastTimeStamp());
                    sortFavorite.mLastAccess = usageStats.getLastTimeStamp();
                    // Both the last time stamp and the last use must fall inside the window.
                    // Duplicates are dropped through SortFavorite.equals, which compares packages
                    // here because mComponentName is unset.
                    if (sortFavorite.mLastAccess > time2 && usageStats.getLastTimeUsed() > time2 && !list.contains(sortFavorite)) {
                        list.add(sortFavorite);
                    }
                }
            }
        }
    }

    /**
     * Lazily creates the singleton; the context argument is used only on the first call.
     */
    public static DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawerSortByFavoriteManager(context);
        }
        return sInstance;
    }

    /**
     * Writes one launch for a component. A missing row is inserted with count 1, an existing row
     * gets count + 1, and both set lastAccess to now. Returns false on any exception or a failed
     * insert.
     */
    final boolean insertOrUpdate(String componentName, String packegeName) {
        boolean inserted = false;
        try {
            // Rows are matched by component name, so one package with two activities keeps two
            // separate counters.
            Cursor query = this.mHelper.getWritableDatabase().query(FAVORITE_TABLE_NAME, null, "componentname=?", new String[]{componentName}, null, null, null);
            SortFavorite sortFavorite;
            // An absent or empty cursor means the component has never been recorded.
            if (query == null || !query.moveToFirst()) {
                sortFavorite = null;
            } else {
                int columnIndex = query.getColumnIndex(FavoriteSortDBHelper.COLUMN_ID);
                int columnIndex2 = query.getColumnIndex(FavoriteSortDBHelper.COMPONENT_NAME);
                int columnIndex3 = query.getColumnIndex(FavoriteSortDBHelper.PACKAGE_NAME);
                int columnIndex4 = query.getColumnIndex(FavoriteSortDBHelper.INSTALL_TIME);
                int columnIndex5 = query.getColumnIndex(FavoriteSortDBHelper.COUNT);
                int columnIndex6 = query.getColumnIndex(FavoriteSortDBHelper.LAST_ACCESS);
                SortFavorite sortFavorite2 = new SortFavorite();
                sortFavorite2._id = query.getInt(columnIndex);
                sortFavorite2.mComponentName = query.getString(columnIndex2);
                sortFavorite2.mPackage = query.getString(columnIndex3);
                sortFavorite2.mCount = query.getInt(columnIndex5);
                sortFavorite2.mInstalled = query.getInt(columnIndex4);
                sortFavorite2.mLastAccess = query.getInt(columnIndex6);
                query.close();
                sortFavorite = sortFavorite2;
            }
            ContentValues contentValues = new ContentValues();
            if (sortFavorite == null) {
                contentValues.put(FavoriteSortDBHelper.COMPONENT_NAME, componentName);
                contentValues.put(FavoriteSortDBHelper.PACKAGE_NAME, packegeName);
                contentValues.put(FavoriteSortDBHelper.INSTALL_TIME, Integer.valueOf(1));
                contentValues.put("count", Integer.valueOf(1));
                contentValues.put(FavoriteSortDBHelper.LAST_ACCESS, Long.valueOf(System.currentTimeMillis()));
                if (this.mHelper.getWritableDatabase().insert(FAVORITE_TABLE_NAME, null, contentValues) != -1) {
                    inserted = true;
                }
                return inserted;
            }
            // Only count and lastAccess change on update; the other columns keep their stored
            // values.
            contentValues.put("count", Integer.valueOf(sortFavorite.mCount + 1));
            contentValues.put(FavoriteSortDBHelper.LAST_ACCESS, Long.valueOf(System.currentTimeMillis()));
            // Any non-negative affected-row count is reported as success.
            if (this.mHelper.getWritableDatabase().update(FAVORITE_TABLE_NAME, contentValues, "_id=?", new String[]{""+sortFavorite._id}) >= 0) {
                inserted = true;
            }
            return inserted;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * After more than 10 recorded launches, for example on the 11th, stores sort value 4 in the
     * settings and starts counting again.
     */
    public final void checkIfNeedRefreshDrawerList() {
        if (this.mCurrentClickCountForResort > 10) {
            SettingData.setAppsSort(LauncherApplication.getContext(), 4);
            this.mCurrentClickCountForResort = 0;
        }
    }

    /**
     * Removes every row for the package on a background thread via AsyncHttpRequest.execute.
     * Failures are ignored, and the in-memory caches are left as they are.
     */
    public final void deleteItemFromDB(final String packageName) {
        AsyncHttpRequest.execute(new Runnable() {
            public final void run() {
                try {
                    DrawerSortByFavoriteManager.this.mHelper.getWritableDatabase().delete(FAVORITE_TABLE_NAME, "package=?", new String[]{packageName});
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Orders apps by their index in getSortFavoriteList, which is sorted by ascending count, so a
     * higher index means more launches and sorts earlier.
     */
    public final Comparator<ItemInfo> getComparator() {
        // The list is captured once here, so the comparator keeps the counts from the moment it
        // was created.
        final List<String> sortFavoriteList = getSortFavoriteList();
        return new Comparator<ItemInfo>() {
            public final int compare(ItemInfo itemInfo, ItemInfo itemInfo2) {
                String flattenToString = itemInfo.componentName.flattenToString();
                String flattenToString2 = itemInfo2.componentName.flattenToString();
                // Unrecorded apps get index -1 and sort after all recorded ones. Example: with the
                // list [a, b], compare(a, b) sees 0 < 1 and returns 1, so b comes first.
                int indexOf = sortFavoriteList.indexOf(flattenToString);
                int indexOf2 = sortFavoriteList.indexOf(flattenToString2);
                if (indexOf > indexOf2) {
                    return -1;
                }
                if (indexOf < indexOf2) {
                    return 1;
                }
                // Equal indices, which occur when neither app is recorded or both share a
                // component name, fall back to app-name order.
                return LauncherModel.getAppNameComparator().compare(itemInfo, itemInfo2);
            }
        };
    }

    /**
     * Returns up to maxCount distinct component names, most recent first: queued launches newest
     * first, then stored rows by descending lastAccess. A maxCount of -1 reloads the cache from
     * the database and removes the limit.
     */
    public final List<String> getRecentsFavoriteList(int maxCount) {
        List<String> arrayList = new ArrayList<>();
        synchronized (this.mRecentAppsStr) {
            if (maxCount == -1) {
                this.mRecentAppsStr.clear();
            }
            // Reads the database only while the cache is empty, so rows written later are not seen
            // until a -1 call clears it.
            if (this.mRecentAppsStr.size() <= 0) {
                Cursor cursor = null;
                try {
                    cursor = this.mHelper.getReadableDatabase().query(FAVORITE_TABLE_NAME, new String[]{FavoriteSortDBHelper.COMPONENT_NAME}, null, null, null, null, "lastAccess DESC");
                    int columnIndex = cursor.getColumnIndex(FavoriteSortDBHelper.COMPONENT_NAME);
                    if (cursor.moveToFirst()) {
                        do {
                            arrayList.add(cursor.getString(columnIndex));
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                }
                // A failed query leaves arrayList partly filled or empty, and that is what gets
                // cached.
                this.mRecentAppsStr.addAll(arrayList);
            }
        }
        List<String> arrayList2 = new ArrayList<>();
        // Walks the pending queue backwards so the latest launch comes first; any exception here
        // is swallowed, keeping the names added before it.
        synchronized (this.mShouldInsertItemList) {
            try {
                if (this.mShouldInsertItemList.size() > 0) {
                    List<ComponentName> arrayList3 = new ArrayList<>(this.mShouldInsertItemList);
                    for (int i = arrayList3.size() - 1; i >= 0; i--) {
                        arrayList2.add(arrayList3.get(i).flattenToString());
                    }
                }
            } catch (Exception e) {
            }
        }
        arrayList2.addAll(this.mRecentAppsStr);
        List<String> arrayList4 = new ArrayList<>();
        // Drops duplicates and stops at maxCount. Example: queue [x, y] and stored [y, z] give [y,
        // x, y, z], so maxCount 2 returns [y, x].
        for (int i2 = 0; i2 < arrayList2.size(); i2++) {
            String str = arrayList2.get(i2);
            if (!arrayList4.contains(str)) {
                if (arrayList4.size() >= maxCount && maxCount != -1) {
                    break;
                }
                arrayList4.add(str);
            }
        }
        return arrayList4;
    }

    /**
     * Builds favorites from usage stats when that feature is enabled and usage access is granted.
     * If that yields nothing, it falls back to table rows used in the last five days plus queued
     * launches.
     */
    public final List<SortFavorite> getSortFavorite(AllAppsList allAppsList) {
        List<SortFavorite> arrayList = new ArrayList<>();
        if (DisplayUtils.isUsageStatsEnabled
                && StorageManageActivity.hasUsageAccess(LauncherApplication.getContext())) {
            try {
                addAppUsageFrequentApps(LauncherApplication.getContext(), arrayList, allAppsList);
            } catch (Exception e) {
            }
        }
        // Any usage-stats result is returned as is, and the table is not read.
        if (arrayList.size() > 0) {
            return arrayList;
        }
        Cursor cursor = null;
        try {
            cursor = this.mHelper.getReadableDatabase().query(FAVORITE_TABLE_NAME, null, null, null, null, null, "lastAccess DESC");
            while (cursor != null && cursor.moveToNext()) {
                SortFavorite sortFavorite = new SortFavorite();
                sortFavorite._id = cursor.getInt(cursor.getColumnIndexOrThrow(FavoriteSortDBHelper.COLUMN_ID));
                sortFavorite.mComponentName = cursor.getString(cursor.getColumnIndexOrThrow(FavoriteSortDBHelper.COMPONENT_NAME));
                sortFavorite.mPackage = cursor.getString(cursor.getColumnIndexOrThrow(FavoriteSortDBHelper.PACKAGE_NAME));
                sortFavorite.mInstalled = cursor.getInt(cursor.getColumnIndexOrThrow(FavoriteSortDBHelper.INSTALL_TIME));
                sortFavorite.mCount = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                sortFavorite.mLastAccess = cursor.getLong(cursor.getColumnIndexOrThrow(FavoriteSortDBHelper.LAST_ACCESS));
                // keep only entries used within the last five days
                if (((TimeUtils.currentTimeMillis() - sortFavorite.mLastAccess) / 1000) / 60 / 60 / 24 <= 5) {
                    // Integer division truncates, so an entry 5 days and 23 hours old still yields
                    // 5 and is kept, while one 6 days old is dropped.
                    arrayList.add(sortFavorite);
                }
            }
            // Collects the packages already present so that queued launches whose package is
            // already listed are skipped.
            List<String> arrayList2 = new ArrayList<>();
            if (arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList2.add(arrayList.get(i).mPackage);
                }
            }
            if (this.mShouldInsertItemList.size() > 0) {
                for (int i2 = 0; i2 < this.mShouldInsertItemList.size(); i2++) {
                    ComponentName componentName = this.mShouldInsertItemList.get(i2);
                    if (arrayList2.size() <= 0 || (componentName != null && !arrayList2.contains(componentName.getPackageName()))) {
                        SortFavorite sortFavorite2 = new SortFavorite();
                        sortFavorite2.mPackage = componentName.getPackageName();
                        arrayList.add(sortFavorite2);
                        // The added component is also recorded in the table here.
                        insertOrUpdate(componentName.flattenToString(), componentName.getPackageName());
                    }
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return arrayList;
        } catch (Exception e) {
            // On an exception, the entries gathered so far are returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return arrayList;
        } catch (Throwable th) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Returns a copy of the cached names ordered by ascending launch count, loading the cache from
     * the table only while it is empty.
     */
    public final List<String> getSortFavoriteList() {
        List<String> arrayList;
        synchronized (this.mMoreUseApps) {
            arrayList = new ArrayList<>();
            if (this.mMoreUseApps.size() <= 0) {
                Cursor query = null;
                try {
                    // count ASC puts the least used first; getComparator relies on this order when
                    // it treats higher indices as more used.
                    query = this.mHelper.getWritableDatabase().query(FAVORITE_TABLE_NAME, new String[]{FavoriteSortDBHelper.COMPONENT_NAME, "count"}, null, null, null, null, "count ASC");
                    int columnIndex = query.getColumnIndex(FavoriteSortDBHelper.COMPONENT_NAME);
                    if (query.moveToFirst()) {
                        do {
                            this.mMoreUseApps.add(query.getString(columnIndex));
                        } while (query.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (query != null) {
                        try {
                            query.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Returning a copy keeps callers from changing the cache, which the flush clears and
            // refills.
            arrayList.addAll(this.mMoreUseApps);
        }
        return arrayList;
    }

    /**
     * A null component is still queued, and it is skipped when the batch is flushed on the
     * background thread.
     */
    public final void insertOrUpdate(final ComponentName shouldInsertItem) {
        // Each call counts toward the automatic resort check in checkIfNeedRefreshDrawerList.
        this.mCurrentClickCountForResort++;
        this.mShouldInsertItemList.add(shouldInsertItem);
        if (shouldInsertItem != null) {
            // Marks the component as launched so NewInstallAppHelper stops returning its
            // new-install badge.
            NewInstallAppHelper.getInstance().insertComponent(shouldInsertItem.flattenToString());
        }
        // Flushes once more than three launches are queued, that is, on the fourth.
        if (this.mShouldInsertItemList.size() > 3) {
            AsyncHttpRequest.execute(new Runnable() {
                public final void run() {
                    List<ComponentName> list;
                    synchronized (mShouldInsertItemList) {
                        // Copies and clears the queue under its lock, so launches queued during
                        // the writes wait for the next flush.
                        list = new ArrayList<>(mShouldInsertItemList);
                        mShouldInsertItemList.clear();
                    }
                    for (ComponentName component: list) {
                        if (component == null) continue;
                        insertOrUpdate(component.flattenToString(), component.getPackageName());
                    }
                    // Refreshes both caches from the updated table: -1 clears the recents cache
                    // before reloading, and the count cache is cleared here before
                    // getSortFavoriteList refills it.
                    getRecentsFavoriteList(-1);
                    mMoreUseApps.clear();
                    getSortFavoriteList();
                    isInsertOrUpdate = true;
                    // On that launcher variant, sends a broadcast whose action is the package name
                    // plus .refresh_library so receivers refresh.
                    if (Utilities.IS_OS14_LAUNCHER) {
                        mContext.sendBroadcast(new Intent(mContext.getPackageName()+".refresh_library"));
                    }
                }
            });
        }
    }
}
