/*
 * Click handler for ThemePicker's list dialog: it dismisses the dialog, then passes the element at
 * the clicked position to the ThemeListener.
 */
package com.welrovan.theme;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    private final ThemePicker outer;
    private final AlertDialog dialog;
    private final ThemePicker.ThemeListener listener;
    private final ArrayList items;

    ThemeItemClickListener(ThemePicker outer, AlertDialog dialog, ThemePicker.ThemeListener listner, ArrayList items) {
        this.outer = outer;
        this.dialog = dialog;
        listener = listner;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        ThemePicker.ThemeListener themeListener = this.listener;
        int flags = ThemePicker.dialogFlags;
        // items is the list backing the dialog's adapter, so position indexes the same ThemeItem
        // that was shown.
        themeListener.onThemeSelected(this.items.get(position));
    }
}
