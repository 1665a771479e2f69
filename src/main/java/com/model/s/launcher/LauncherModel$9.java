package com.model.s.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galtanix.stats.EventLogger;
import com.midelor.prefs.PrefsManager;
import com.model.s.launcher.compat.UserHandleCompat;

import java.util.HashSet;
import java.util.Set;

final class LauncherModel$9
implements Runnable {
    final ContentResolver val$cr;
    final boolean val$notify;
    final ContentValues val$values;
    final ItemInfo val$item;
    final Context val$context;

    LauncherModel$9(ContentResolver contentResolver, ContentValues contentValues, ItemInfo itemInfo, Context context) {
        this.val$cr = contentResolver;
        this.val$notify = false;
        this.val$values = contentValues;
        this.val$item = itemInfo;
        this.val$context = context;
    }

    @Override
    public final void run() {
        ContentResolver contentResolver = this.val$cr;
        // val$notify is set to false in the constructor, so the insert always goes to
        // CONTENT_URI_NO_NOTIFICATION.
        Uri uri = this.val$notify ? LauncherSettings.Favorites.CONTENT_URI : LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
        contentResolver.insert(uri, this.val$values);
        // The database insert happens first. The in-memory maps are updated afterwards under
        // sBgLock.
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.checkItemInfoLocked(this.val$item.id, this.val$item, null);
            // Every item type is put in sBgItemsIdMap before the type switch.
            LauncherModel.sBgItemsIdMap.put(this.val$item.id, this.val$item);
            int n = this.val$item.itemType;
            boolean bl = false;
            // Types 0 and 1 go straight on to the container check. Types 2 and -4 register as
            // folders and then continue. Types 4 and 5 join sBgAppWidgets and return, skipping the
            // container and user handling. Any other type returns.
            switch (n) {
                case 0: 
                case 1: {
                    break;
                }
                case 2: {
                    LauncherModel.sBgFolders.put(this.val$item.id, (FolderInfo)this.val$item);
                    break;
                }
                case -4: {
                    LauncherModel.sBgFolders.put(this.val$item.id, (FolderInfo)this.val$item);
                    break;
                }
                case 4: {
                    LauncherModel.sBgAppWidgets.add((LauncherAppWidgetInfo)this.val$item);
                    if (((LauncherAppWidgetInfo)this.val$item).providerName != null) {
                        EventLogger.logEvent(this.val$context, "AddToWorkspace", "App: WidgetComponentName: " + ((LauncherAppWidgetInfo)this.val$item).providerName);
                    }
                    return;
                }
                case 5: {
                    LauncherModel.sBgAppWidgets.add((LauncherAppWidgetInfo)this.val$item);
                    return;
                }
                default: {
                    return;
                }
            }
            // Items outside -100 and -101 are not added to sBgWorkspaceItems. A missing parent
            // folder is only logged.
            if (this.val$item.container != -100 && this.val$item.container != -101) {
                if (LauncherModel.sBgFolders.containsKey(this.val$item.container)) {
                    bl = true;
                }
                if (!bl) {
                    Log.e("Launcher.Model", "adding item: " + this.val$item + " to a folder that  doesn't exist");
                }
            } else {
                LauncherModel.sBgWorkspaceItems.add(this.val$item);
                if (this.val$item instanceof ShortcutInfo) {
                    Intent intent = new Intent("com.model.s10.launcher.ACTION_UNREAD_UPDATE_APP");
                    String string = ItemInfo.getPackageName(((ShortcutInfo)this.val$item).intent) + ";" + ((ShortcutInfo)this.val$item).getClassName();
                    intent.putExtra("extra_app_componentname", string);
                    this.val$context.sendBroadcast(intent);
                }
                if (this.val$item.title != null) {
                    EventLogger.logEvent(this.val$context, "AddToWorkspace", "App: " + this.val$item.title);
                }
            }
            // Items with a null user are not recorded.
            if (this.val$item.user != null) {
                boolean bl2 = this.val$item.user.equals(UserHandleCompat.myUserHandle());
                if (!bl2) {
                    // Remember ids of items that belong to another user profile.
                    Context context = this.val$context;
                    long l = this.val$item.id;
                    PrefsManager prefsManager = PrefsManager.getInstance(context);
                    String string = "mutli_user_pref";
                    String string2 = "id_set";
                    Set set = prefsManager.getStringSet(string, string2);
                    // The items are copied into a new HashSet before adding, rather than changing
                    // the returned set. The "mutli_user_pref" spelling must match wherever the set
                    // is read.
                    HashSet<String> hashSet = new HashSet<String>(set);
                    String string3 = String.valueOf(l);
                    hashSet.add(string3);
                    PrefsManager.getInstance(context).putStringSet("mutli_user_pref", "id_set", hashSet);
                }
            }
            return;
        }
    }
}
