package com.model.s.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.model.s10.launcher.R;

/**
 * What the icon menus of the home screen and the App Library do: remove an item from the home
 * screen, open an app's details, uninstall it, share it.
 */
public class LauncherUtils {

    /**
     * Removes the item from the launcher's model and database (its view was already taken off the
     * page by the caller): an app or shortcut also leaves the folder it was in, a folder goes with
     * its contents, a widget also gives its id back to the widget host. The drag, if the removal
     * ends one, is left to the caller.
     */
    public static void removeItem(final Launcher launcher, DropTarget.DragObject dragObject, ItemInfo info) {
        if (info == null) {
            return;
        }
        if (info instanceof ShortcutInfo) {
            FolderInfo folder = info.container > 0 && Launcher.sFolders != null ? Launcher.sFolders.get(info.container) : null;
            if (folder != null) {
                folder.remove((ShortcutInfo) info);
            }
            LauncherModel.deleteItemFromDatabase(launcher, info);
        } else if (info instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) info;
            if (Launcher.sFolders != null) {
                Launcher.sFolders.remove(folder.id);
            }
            LauncherModel.deleteFolderContentsFromDatabase(launcher, folder);
        } else if (info instanceof LauncherAppWidgetInfo) {
            final LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) info;
            LauncherModel.deleteItemFromDatabase(launcher, widget);
            final LauncherAppWidgetHost host = launcher.getAppWidgetHost();
            new Thread("deleteAppWidgetId") {
                @Override
                public void run() {
                    if (host != null) {
                        host.deleteAppWidgetId(widget.appWidgetId);
                    }
                    LauncherKKWidgetHost.GARemoveKKAppWidget(widget.appWidgetId, launcher);
                }
            }.start();
        } else {
            LauncherModel.deleteItemFromDatabase(launcher, info);
        }
    }

    public static void viewAppDetail(Launcher launcher, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        safeStartActivity(launcher, intent);
    }

    /** The system's uninstall screen for the package; the package-removed broadcast then takes the icons away. */
    public static void uninstallApp(Launcher launcher, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        safeStartActivity(launcher, intent);
    }

    /** Starts the activity, or says that no app can do it. */
    public static void safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
