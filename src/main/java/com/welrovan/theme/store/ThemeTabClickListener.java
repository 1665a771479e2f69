package com.welrovan.theme.store;

import android.view.View;

/**
 * The store's menu button: the sort dialog of the latest themes.
 */
final class ThemeTabClickListener implements View.OnClickListener {
    final ThemeTabActivity activity;

    ThemeTabClickListener(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ThemeTabActivity.showSortDialog(activity);
    }
}
