/*
 * Scan-progress refresh. It pushes groupsCopy into the group adapter, shows the running total of
 * the five static size counters as a number and a unit, and names the app being scanned. It does
 * nothing once the fragment is detached.
 */
package com.calvetec.home;

import com.calvetec.adapter.SizeFormatter;
import com.calvetec.battery.R;

final class TrashSizeUpdater implements Runnable {
    final JunkScanFragment fragment;

    TrashSizeUpdater(JunkScanFragment junkScanFragment) {
        this.fragment = junkScanFragment;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }
        // setGroups is followed by notifyDataSetChanged so that the list redraws with the copied
        // groups.
        fragment.groupAdapter.setGroups(fragment.groupsCopy);
        fragment.groupAdapter.notifyDataSetChanged();
        String summary = SizeFormatter.formatSize(JunkScanFragment.cacheSize + JunkScanFragment.tempSize + JunkScanFragment.apkSize + JunkScanFragment.bigFileSize + JunkScanFragment.otherCacheSize);
        char[] remainingSummary = summary.toCharArray();
        // Keep only the numeric part of the formatted size
        StringBuilder sb1 = new StringBuilder();
        for (char remainingSummarie : remainingSummary) {
            if ("0123456789.".contains(String.valueOf(remainingSummarie))) {
                sb1.append(remainingSummarie);
            }
        }
        fragment.summaryText.setText(sb1.toString());
        // Example: "3.2G" leaves "G", which is shown as "GB".
        String remaining = summary.replaceAll("[^a-z^A-Z]", "");
        StringBuilder sb2 = new StringBuilder(remaining);
        if (remaining.equalsIgnoreCase("k")
                || remaining.equalsIgnoreCase("m")
                || remaining.equalsIgnoreCase("g")) {
            sb2.append("B");
        }
        fragment.detailText.setText(sb2.toString());
        // A null currentAppName shows as nothing after the colon.
        fragment.scanningText.setText(fragment.getResources().getString(R.string.aa) + ":" + (JunkScanFragment.currentAppName != null ? JunkScanFragment.currentAppName : ""));
    }
}
