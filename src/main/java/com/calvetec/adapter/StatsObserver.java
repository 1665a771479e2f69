/*
 * Receives size stats for each queried package during a cache scan. Every call advances the task's
 * progress. While the scan is on, apps with more than 20480 bytes (20 KB) of cache are added to
 * the scanner's entries and summed into the fragment's static cacheSize, and currentAppName is
 * updated for the progress text. The callback for the last package in the task's list ends the
 * scan and releases the latch the task waits on.
 */
package com.calvetec.adapter;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.calvetec.home.JunkScanFragment;

final class StatsObserver extends IPackageStatsObserver.Stub {
    final PackageSizeLoader.ScanCacheTask owner;

    StatsObserver(PackageSizeLoader.ScanCacheTask scanCacheTask) {
        owner = scanCacheTask;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats ps, boolean suc) {
        // Progress advances on every callback, including failed ones, so the count follows the
        // number of packages that have answered.
        owner.publishProgress(owner.progressCount++);
        if (suc && owner.scanner.scanning) {
            try {
                if (ps.cacheSize > 20480) {

                    owner.scanner.entries
                            .add(new AppEntry(
                                    ps.packageName,
                                    owner.scanner.packageManager.getApplicationLabel(
                                            owner.scanner.packageManager.getApplicationInfo(
                                                    ps.packageName,
                                                    PackageManager.GET_META_DATA))
                                            .toString(),
                                    owner.scanner.packageManager.getApplicationIcon(ps.packageName),
                                    ps.cacheSize,
                                    ps.dataSize,
                                    ps.codeSize));

                    JunkScanFragment.cacheSize += ps.cacheSize;
                    JunkScanFragment.currentAppName = owner.scanner.packageManager.getApplicationLabel(
                            owner.scanner.packageManager.getApplicationInfo(
                                    ps.packageName,
                                    PackageManager.GET_META_DATA)).toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that can no longer be found is logged and skipped, and the end-of-scan
                // check below still runs.
                e.printStackTrace();
            }
        }
        // The last package in the list ends the scan
        if (ps.packageName.equals(owner.packages.get(owner.packages.size() - 1).packageName)) {
            // If this callback arrives before the ones for other packages, scanning is already
            // false when they come, and their results are no longer added.
            owner.scanner.scanning = false;
            owner.latch.countDown();
        }
    }

}
