/*
 * Click handler for the fragment's main button, branching on includeOtherCache. When that flag is
 * false, the button acts on finished results through the static cleanedSize total. When it is
 * true, the button halts both background tasks and builds the list from whatever the size loader
 * has gathered so far.
 */
package com.calvetec.home;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.calvetec.battery.R;
import com.calvetec.util.ToastUtils;

/**
 * Once the list is built, it asks to confirm the clean or warns when nothing is selected; during
 * the scan it stops both scans and shows what was found.
 */
final class CleanButtonListener implements View.OnClickListener {
    final JunkScanFragment fragment;

    CleanButtonListener(JunkScanFragment junkScanFragment) {
        this.fragment = junkScanFragment;
    }

    @Override
    public final void onClick(View view) {
        // A non-zero cleanedSize, the same total TrashInfoUpdater puts on the button label, opens
        // the confirmation dialog; zero shows a toast instead.
        if (!fragment.includeOtherCache) {
            if (JunkScanFragment.cleanedSize != 0L) {
                fragment.showCleanConfirmDialog(fragment.getContext());
            } else {
                ToastUtils.makeText(fragment.getActivity(), R.string.W, Toast.LENGTH_LONG).show();
            }
        } else {
            // Both running flags are cleared before the tasks are cancelled, so any loop that
            // polls them also stops.
            fragment.enableButtons();
            fragment.junkScanner.running = false;
            fragment.packageSizeLoader.scanning = false;
            // Only a task that is still RUNNING is cancelled; a finished or pending task is left
            // alone.
            if (fragment.packageSizeLoader != null && fragment.packageSizeLoader.task.getStatus() == AsyncTask.Status.RUNNING) {
                fragment.packageSizeLoader.task.cancel(true);
            }
            if (fragment.scanTask != null && fragment.scanTask.getStatus() == AsyncTask.Status.RUNNING) {
                fragment.scanTask.cancel(true);
            }
            fragment.cleanButton.setText(fragment.getResources().getString(R.string.s));
            // The adapter is built only once, from the sorted entries gathered so far. Later
            // clicks only refresh its children.
            if (fragment.adapter == null) {
                fragment.cachePackages.clear();
                fragment.cachePackages.addAll(fragment.packageSizeLoader.getEntries());
                fragment.sortCachePackages();
                fragment.initAdapter();
                fragment.listView.setVisibility(View.GONE);
            }
            fragment.adapter.setChildren(fragment.childLists);
            fragment.adapter.notifyDataSetChanged();
        }
    }


}
