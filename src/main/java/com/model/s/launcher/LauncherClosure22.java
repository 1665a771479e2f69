package com.model.s.launcher;

import android.content.DialogInterface;
import android.view.View;

import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.util.AppUtil;

import java.util.ArrayList;

/**
 * Replaces the clicked shortcut with the chosen app, keeping its position and database id.
 */
final class LauncherClosure22 implements DialogInterface.OnClickListener {
    final Launcher this$0;
    final ArrayList val$list;
    final View val$v;

    LauncherClosure22(Launcher launcher, ArrayList val$list, View val$v) {
        this.this$0 = launcher;
        this.val$list = val$list;
        this.val$v = val$v;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The index "which" must be within the list.
        AppInfo item = (AppInfo) this.val$list.get(which);
        ShortcutInfo info = (ShortcutInfo) this.val$v.getTag();
        ShortcutInfo newInfo = item.makeShortcut();
        newInfo.cellX = info.cellX;
        newInfo.cellY = info.cellY;
        newInfo.screenId = info.screenId;
        // The old id is kept, so the database update overwrites the existing row instead of adding
        // a new one.
        newInfo.id = info.id;
        newInfo.container = info.container;
        BubbleTextView favorite = (BubbleTextView) this.val$v;
        // The cached icon is dropped first so the view loads the new app's icon.
        this.this$0.mIconCache.remove(item.intent.getComponent(), UserHandleCompat.myUserHandle());
        favorite.applyFromShortcutInfo(newInfo, this.this$0.mIconCache);
        LauncherModel.updateItemInDatabase(this.this$0, newInfo);
        // The chosen app is opened right after the swap is saved.
        AppUtil.openPackage(LauncherApplication.getContext(), item.componentName.getPackageName());
        dialog.dismiss();
    }
}
