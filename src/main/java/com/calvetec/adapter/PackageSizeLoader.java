package com.calvetec.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Measures the cache of every installed app (the system answers each package through a StatsObserver) and keeps
 * the apps with a cache worth cleaning; clears the apps' caches through the system on request.
 */
public final class PackageSizeLoader {
    /** Told on the main thread when the measuring is done and when the caches have been cleared. */
    public interface Callback {
        void onAppsLoaded(List<AppEntry> apps);

        void onCacheReset();
    }

    final PackageManager packageManager;
    final List<AppEntry> entries = new ArrayList<>();
    /** True while measuring; cleared to stop it. */
    public volatile boolean scanning;
    boolean clearing;
    public final ScanCacheTask task = new ScanCacheTask();
    private Callback callback;

    public PackageSizeLoader(PackageManager packageManager, Context context) {
        this.packageManager = packageManager;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public List<AppEntry> getEntries() {
        return entries;
    }

    /** Has the system clear the apps' caches, size bytes of them, and tells the callback when done. */
    public void removeSize(long size) {
        new ClearCacheTask(size).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final class ScanCacheTask extends AsyncTask<Void, Integer, List<AppEntry>> {
        final PackageSizeLoader scanner = PackageSizeLoader.this;
        int progressCount;
        List<ApplicationInfo> packages;
        CountDownLatch latch;

        /** Lets the observer report each package answered. */
        final void publishProgress(int count) {
            super.publishProgress(count);
        }

        @Override
        protected List<AppEntry> doInBackground(Void... params) {
            entries.clear();
            packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            if (packages.isEmpty()) {
                scanning = false;
                return entries;
            }
            latch = new CountDownLatch(1);
            for (ApplicationInfo app : packages) {
                if (!scanning) {
                    break;
                }
                packageManager.getPackageSizeInfo(app.packageName, new StatsObserver(this));
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                return entries;
            }
            return entries;
        }

        @Override
        protected void onPostExecute(List<AppEntry> result) {
            if (callback != null) {
                callback.onAppsLoaded(result);
            }
        }
    }

    final class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        final PackageSizeLoader scanner = PackageSizeLoader.this;
        final CountDownLatch latch = new CountDownLatch(1);
        private final long size;
        private boolean failed;

        ClearCacheTask(long size) {
            this.size = size;
        }

        @Override
        protected Void doInBackground(Void... params) {
            clearing = true;
            // The system frees space by deleting caches until the free space asked for is reached.
            StatFs data = new StatFs(Environment.getDataDirectory().getPath());
            try {
                packageManager.freeStorageAndNotify(data.getAvailableBytes() + size, new ClearCacheObserver(this));
                latch.await();
            } catch (SecurityException | InterruptedException e) {
                // From Android 6 on only system apps may clear other apps' caches.
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (failed) {
                return;
            }
            entries.clear();
            if (callback != null) {
                callback.onCacheReset();
            }
        }
    }
}
