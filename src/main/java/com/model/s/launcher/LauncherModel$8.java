package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;

final class LauncherModel$8
implements Runnable {
    final ItemInfo val$item;
    final long val$container;
    final Context val$context;

    LauncherModel$8(ItemInfo itemInfo, long l, Context context) {
        this.val$item = itemInfo;
        this.val$container = l;
        this.val$context = context;
    }

    @Override
    public final void run() {
        // Only shortcuts in container -100 or -101 send the unread update broadcast. The extra is
        // the package name and class name joined by ";".
        if (this.val$item instanceof ShortcutInfo && (this.val$container == -100 || this.val$container == -101)) {
            Intent intent = new Intent("com.model.s10.launcher.ACTION_UNREAD_UPDATE_APP");
            String string = ItemInfo.getPackageName(((ShortcutInfo)this.val$item).intent) + ";" + ((ShortcutInfo)this.val$item).getClassName();
            intent.putExtra("extra_app_componentname", string);
            this.val$context.sendBroadcast(intent);
        }
    }
}
