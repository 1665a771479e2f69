/*
 * Dialog click handler that swaps the app behind a shortcut view for the one picked from the list.
 * The new shortcut takes the old one's cell, screen, id and container, so the database row is
 * updated in place rather than added. It then redraws the icon, saves the change, opens the chosen
 * package and closes the dialog.
 */
package com.model.s.launcher;

import android.content.DialogInterface;
import android.view.View;

import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.util.AppUtil;

import java.util.ArrayList;

final class LauncherReplaceShortcutClickListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final ArrayList list;
    final View v;

    LauncherReplaceShortcutClickListener(Launcher launcher, ArrayList list, View v) {
        this.launcher = launcher;
        this.list = list;
        this.v = v;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The index which is used directly on the list, so the list order must match the dialog
        // items.
        AppInfo item = (AppInfo) this.list.get(which);
        ShortcutInfo info = (ShortcutInfo) this.v.getTag();
        ShortcutInfo newInfo = item.makeShortcut();
        newInfo.cellX = info.cellX;
        newInfo.cellY = info.cellY;
        newInfo.screenId = info.screenId;
        newInfo.id = info.id;
        newInfo.container = info.container;
        BubbleTextView favorite = (BubbleTextView) this.v;
        // The cached icon for the new component is removed so the view below does not draw a stale
        // cache entry.
        this.launcher.mIconCache.remove(item.intent.getComponent(), UserHandleCompat.myUserHandle());
        favorite.applyFromShortcutInfo(newInfo, this.launcher.mIconCache);
        LauncherModel.updateItemInDatabase(this.launcher, newInfo);
        AppUtil.openPackage(LauncherApplication.getContext(), item.componentName.getPackageName());
        dialog.dismiss();
    }
}
