/*
 * Inserts one launcher item row through a ContentResolver, then records the item in
 * LauncherModel's shared background collections while holding sBgLock. The item's itemType decides
 * which collections it joins: folders go into sBgFolders, widgets into sBgAppWidgets, and other
 * types are placed by their container. Shortcuts placed directly on a container of -100 or -101
 * also trigger a broadcast naming their package and class. Items owned by another user profile
 * have their id saved in a preference string set.
 */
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

final class LauncherModelAddItemRunnable
implements Runnable {
    final ContentResolver cr;
    final boolean notifyChange;
    final ContentValues values;
    final ItemInfo item;
    final Context context;

    LauncherModelAddItemRunnable(ContentResolver contentResolver, ContentValues contentValues, ItemInfo itemInfo, Context context) {
        this.cr = contentResolver;
        this.notifyChange = false;
        this.values = contentValues;
        this.item = itemInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        ContentResolver contentResolver = this.cr;
        // notifyChange is set to false in the constructor, so the insert always goes to
        // CONTENT_URI_NO_NOTIFICATION.
        Uri uri = this.notifyChange ? LauncherSettings.Favorites.CONTENT_URI : LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
        contentResolver.insert(uri, this.values);
        // The database insert happens before the lock is taken, so the lock guards only the
        // in-memory maps and lists updated below.
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.checkItemInfoLocked(this.item.id, this.item, null);
            // A second add with the same id replaces the earlier map entry.
            LauncherModel.sBgItemsIdMap.put(this.item.id, this.item);
            int n = this.item.itemType;
            boolean bl = false;
            // Types 0, 1, 2 and -4 break out to the container and user checks below. Types 4 and 5
            // and any unlisted type return early, so they skip both checks.
            switch (n) {
                case 0: 
                case 1: {
                    break;
                }
                case 2: {
                    LauncherModel.sBgFolders.put(this.item.id, (FolderInfo)this.item);
                    break;
                }
                case -4: {
                    LauncherModel.sBgFolders.put(this.item.id, (FolderInfo)this.item);
                    break;
                }
                case 4: {
                    LauncherModel.sBgAppWidgets.add((LauncherAppWidgetInfo)this.item);
                    // The widget event is logged only when a provider name is set; the early
                    // return still happens when it is not.
                    if (((LauncherAppWidgetInfo)this.item).providerName != null) {
                        EventLogger.logEvent(this.context, "AddToWorkspace", "App: WidgetComponentName: " + ((LauncherAppWidgetInfo)this.item).providerName);
                    }
                    return;
                }
                case 5: {
                    LauncherModel.sBgAppWidgets.add((LauncherAppWidgetInfo)this.item);
                    return;
                }
                default: {
                    return;
                }
            }
            // A container of -100 or -101 puts the item on the workspace list. Any other container
            // must be the id of a folder already in sBgFolders. If it is not, an error is logged,
            // and the item is kept only in the maps it already joined.
            if (this.item.container != -100 && this.item.container != -101) {
                if (LauncherModel.sBgFolders.containsKey(this.item.container)) {
                    bl = true;
                }
                if (!bl) {
                    Log.e("Launcher.Model", "adding item: " + this.item + " to a folder that  doesn't exist");
                }
            } else {
                LauncherModel.sBgWorkspaceItems.add(this.item);
                if (this.item instanceof ShortcutInfo) {
                    Intent intent = new Intent("com.model.s10.launcher.ACTION_UNREAD_UPDATE_APP");
                    // The extra takes the form "package;class", built from the shortcut intent's
                    // package and the shortcut's class name.
                    String string = ItemInfo.getPackageName(((ShortcutInfo)this.item).intent) + ";" + ((ShortcutInfo)this.item).getClassName();
                    intent.putExtra("extra_app_componentname", string);
                    this.context.sendBroadcast(intent);
                }
                if (this.item.title != null) {
                    EventLogger.logEvent(this.context, "AddToWorkspace", "App: " + this.item.title);
                }
            }
            if (this.item.user != null) {
                boolean bl2 = this.item.user.equals(UserHandleCompat.myUserHandle());
                if (!bl2) {
                    // Remember ids of items that belong to another user profile.
                    Context context = this.context;
                    long l = this.item.id;
                    PrefsManager prefsManager = PrefsManager.getInstance(context);
                    String string = "mutli_user_pref";
                    String string2 = "id_set";
                    Set set = prefsManager.getStringSet(string, string2);
                    // The stored set is copied before the id is added, so the set object returned
                    // by getStringSet is never modified. getStringSet must not return null here,
                    // because the HashSet copy constructor throws on null. Adding an id that is
                    // already stored changes nothing.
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
