package com.welrovan.theme.store;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

/**
 * Saves the chosen sort option of the latest themes, closes the dialog and reloads the list in the
 * new order.
 */
final class SortOptionClickListener implements AdapterView.OnItemClickListener {

    final ThemeTabActivity activity;
    final int[] options;
    final AlertDialog dialog;

    SortOptionClickListener(ThemeTabActivity activity, int[] options, AlertDialog dialog) {
        this.activity = activity;
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThemeLatestView.setSortOption(activity, options[position]);
        dialog.dismiss();
        activity.latestView.refresh();
    }
}
