/*
 * UI refresh after a scan or a clean. It sums the five static size totals, splits the formatted
 * result into a number and a unit for two text views, and saves the text, the time and a state
 * flag in prefs. It also picks a notification state from the total. It then sets the clean button
 * and done text from cleanedSize or, during cleaning, from the last deleted name. It returns at
 * once if the fragment is detached, because getResources would throw then.
 */
package com.calvetec.home;

import com.calvetec.adapter.SizeFormatter;
import com.calvetec.battery.R;
import com.calvetec.util.NotificationHelper;

final class TrashInfoUpdater implements Runnable {
    final JunkScanFragment fragment;

    TrashInfoUpdater(JunkScanFragment junkScanFragment) {
        this.fragment = junkScanFragment;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }

        String summary = SizeFormatter.formatSize(JunkScanFragment.tempSize + JunkScanFragment.cacheSize + JunkScanFragment.apkSize + JunkScanFragment.otherCacheSize + JunkScanFragment.bigFileSize);
        char[] remainingSummary = summary.toCharArray();
        // Keep only the numeric part of the formatted size
        StringBuilder sb1 = new StringBuilder();
        // Example: "12.5M" gives "12.5" and "0B" gives "0".
        for (char remainingSummarie : remainingSummary) {
            if ("0123456789.".contains(String.valueOf(remainingSummarie))) {
                sb1.append(remainingSummarie);
            }
        }
        fragment.summaryText.setText(sb1.toString());
        // Only letters remain, so "12.5M" leaves "M", which becomes "MB" below, while "0B" keeps
        // just "B".
        String remaining = summary.replaceAll("[^a-z^A-Z]", "");
        StringBuilder sb2 = new StringBuilder(remaining);
        if (remaining.equalsIgnoreCase("k")
                || remaining.equalsIgnoreCase("m")
                || remaining.equalsIgnoreCase("g")) {
            sb2.append("B");
        }
        fragment.detailText.setText(sb2.toString());
        JunkScanFragment.zeroSizeText = SizeFormatter.formatSize(JunkScanFragment.tempSize + JunkScanFragment.cacheSize + JunkScanFragment.apkSize + JunkScanFragment.otherCacheSize + JunkScanFragment.bigFileSize);
        // State 2 is used below 0x12c00000 bytes of junk and state 3 at or above it, stored in the
        // static NotificationHelper.state.
        NotificationHelper.state = JunkScanFragment.tempSize + JunkScanFragment.cacheSize + JunkScanFragment.apkSize + JunkScanFragment.otherCacheSize + JunkScanFragment.bigFileSize < 0x12c00000L ? 2 : 3;
        fragment.prefsEditor.putLong("trash_date", System.currentTimeMillis());
        fragment.prefsEditor.putString("trash_size", JunkScanFragment.zeroSizeText);
        fragment.prefsEditor.putBoolean("trash_state", false);
        // apply writes the prefs asynchronously, so this call does not block the UI thread.
        fragment.prefsEditor.apply();
        if (!fragment.cleaning) {
            // A non-zero cleanedSize puts that size into both the done text and the button and
            // enables the button. Zero disables the button, shows totalCleaned, sets state 4 and
            // cancels all notifications.
            if (JunkScanFragment.cleanedSize != 0L) {
                fragment.doneText.setText(String.format(
                        fragment.getResources().getString(R.string.ad), SizeFormatter.formatSize(JunkScanFragment.cleanedSize)));
                fragment.cleanButton.setText(String.format(
                        fragment.getResources().getString(R.string.t), SizeFormatter.formatSize(JunkScanFragment.cleanedSize)));
                fragment.cleanButton.setEnabled(true);
            } else {
                fragment.cleanButton.setText(fragment.getResources().getString(R.string.s));
                fragment.cleanButton.setEnabled(false);
                fragment.doneText.setText(String.format(fragment.getResources().getString(R.string.u), SizeFormatter.formatSize(fragment.totalCleaned)));
                NotificationHelper.state = 4;
                // Errors from cancelAll are logged so they cannot stop the rest of the update.
                try {
                    NotificationHelper.manager.cancelAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // While cleaning, only the done text changes, showing lastDeletedName.
            fragment.doneText.setText(String.format(fragment.getResources().getString(R.string.v), JunkScanFragment.lastDeletedName));
        }
    }


}
