/*
 * Callback for a cache-clear request. When it fires, it resets the scanner's clearing flag and
 * releases the owning task's latch, whatever the package or result.
 */
package com.calvetec.adapter;

import android.content.pm.IPackageDataObserver;

final class ClearCacheObserver extends IPackageDataObserver.Stub {
    final PackageSizeLoader.ClearCacheTask owner;

    ClearCacheObserver(PackageSizeLoader.ClearCacheTask clearCacheTask) {

        owner = clearCacheTask;
    }

    @Override
    public final void onRemoveCompleted(String pak, boolean suc) {
        owner.scanner.clearing = false;
        owner.latch.countDown();
    }

}
