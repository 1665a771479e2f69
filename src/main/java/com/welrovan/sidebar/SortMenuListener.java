/*
 * Re-sorts the cleaner list in place according to the toolbar menu item chosen, then redraws it.
 */
package com.welrovan.sidebar;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

final class SortMenuListener implements Toolbar.OnMenuItemClickListener {
    final CleanerActivity activity;

    SortMenuListener(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem paramMenuItem) {
        if (paramMenuItem.getItemId() == R.id.b) {
            activity.sortByName(activity.mAppsListItem);
        } else if (paramMenuItem.getItemId() == R.id.c) {
            activity.sortByCodeSize(activity.mAppsListItem);
        } else if (paramMenuItem.getItemId() == R.id.a) {
            activity.sortByInstallDate(activity.mAppsListItem);
        }
        // This runs for every item, including ids that match none of the branches, and returning
        // true marks the click handled either way.
        activity.mInstallAdapter.notifyDataSetChanged();
        return true;
    }
}
