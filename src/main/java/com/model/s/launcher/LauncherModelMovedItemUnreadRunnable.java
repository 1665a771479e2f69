package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;

final class LauncherModelMovedItemUnreadRunnable
implements Runnable {
    final ItemInfo item;
    final long container;
    final Context context;

    LauncherModelMovedItemUnreadRunnable(ItemInfo itemInfo, long l, Context context) {
        this.item = itemInfo;
        this.container = l;
        this.context = context;
    }

    @Override
    public final void run() {
        // Only shortcuts in container -100 or -101 send the unread update broadcast. The extra is
        // the package name and class name joined by ";".
        if (this.item instanceof ShortcutInfo && (this.container == -100 || this.container == -101)) {
            Intent intent = new Intent("com.model.s10.launcher.ACTION_UNREAD_UPDATE_APP");
            String string = ItemInfo.getPackageName(((ShortcutInfo)this.item).intent) + ";" + ((ShortcutInfo)this.item).getClassName();
            intent.putExtra("extra_app_componentname", string);
            this.context.sendBroadcast(intent);
        }
    }
}
