package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.model.s.launcher.otherappscreateshortcut.ShortcutKey;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

/**
 * Puts shortcuts on the home screen: those other apps ask for (INSTALL_SHORTCUT), and the apps
 * sent to the desktop from elsewhere in the launcher (the search's "send to desktop"). Each goes
 * to the first free cell from the current page on, on a new page when they are full. A request
 * that comes while no launcher runs waits in a queue until one does.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /** The queue of requests waiting for a launcher: a set of JSON entries in the preferences. */
    private static final String APPS_PENDING_INSTALL = "apps_to_install";
    private static final String QUEUE_INTENT = "intent.launch";
    private static final String QUEUE_NAME = "name";
    /** Shortcuts of apps' deep shortcuts carry this action in their intent. */
    private static final String DEEP_SHORTCUT_ACTION = "com.model.s10.launcher.DEEP_SHORTCUT";

    @Override
    public void onReceive(Context context, Intent data) {
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
            return;
        }
        final Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        final String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (intent == null || name == null) {
            return;
        }
        final Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);

        final Launcher launcher = getRunningLauncher();
        if (launcher == null) {
            queue(context, intent, name);
            return;
        }
        flushInstallQueue(launcher);
        addToDesktop(launcher, makeShortcut(intent, name, icon));
    }

    /**
     * Sends the app the intent names (its "componentName" extra, a ComponentName's text form) to
     * the desktop.
     */
    public static void sendToDeskTop(Launcher launcher, Intent intent) {
        final ComponentName componentName = parseComponentName(intent.getStringExtra("componentName"));
        if (componentName == null) {
            return;
        }
        AppInfo app = null;
        final LauncherModel model = LauncherAppState.getInstance().getModel();
        if (model != null && model.mBgAllAppsList != null) {
            for (AppInfo info : model.mBgAllAppsList.data) {
                if (componentName.equals(info.componentName)) {
                    app = info;
                    break;
                }
            }
        }
        final ShortcutInfo shortcut = app != null ? app.makeShortcut()
                : new ShortcutInfo(componentName, LauncherAppState.getInstance().getIconCache());
        addToDesktop(launcher, shortcut);
    }

    /** "ComponentInfo{pkg/cls}" (ComponentName.toString) or "pkg/cls" to a ComponentName. */
    private static ComponentName parseComponentName(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (text.startsWith("ComponentInfo{") && text.endsWith("}")) {
            text = text.substring("ComponentInfo{".length(), text.length() - 1);
        }
        return ComponentName.unflattenFromString(text);
    }

    /**
     * The deep shortcuts still waiting in the queue: removing one of them from the home screen
     * must not unpin it.
     */
    public static HashSet<ShortcutKey> getPendingShortcuts(Context context) {
        final HashSet<ShortcutKey> result = new HashSet<ShortcutKey>();
        for (String entry : getPrefs(context).getStringSet(APPS_PENDING_INSTALL, new HashSet<String>())) {
            final ShortcutInfo info = decode(entry);
            if (info != null && info.intent.toString().contains(DEEP_SHORTCUT_ACTION)) {
                result.add(ShortcutKey.fromItemInfo(info));
            }
        }
        return result;
    }

    /** Places the requests that waited for a launcher. */
    public static void flushInstallQueue(Launcher launcher) {
        final SharedPreferences prefs = getPrefs(launcher);
        final Set<String> queued = prefs.getStringSet(APPS_PENDING_INSTALL, null);
        if (queued == null || queued.isEmpty()) {
            return;
        }
        prefs.edit().remove(APPS_PENDING_INSTALL).commit();
        for (String entry : queued) {
            final ShortcutInfo info = decode(entry);
            if (info != null) {
                addToDesktop(launcher, info);
            }
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void queue(Context context, Intent intent, String name) {
        final SharedPreferences prefs = getPrefs(context);
        final HashSet<String> queued = new HashSet<String>(prefs.getStringSet(APPS_PENDING_INSTALL, new HashSet<String>()));
        try {
            queued.add(new JSONObject().put(QUEUE_INTENT, intent.toUri(0)).put(QUEUE_NAME, name).toString());
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putStringSet(APPS_PENDING_INSTALL, queued).commit();
    }

    private static ShortcutInfo decode(String entry) {
        try {
            final JSONObject object = new JSONObject(entry);
            final Intent intent = Intent.parseUri(object.getString(QUEUE_INTENT), 0);
            return makeShortcut(intent, object.getString(QUEUE_NAME), null);
        } catch (JSONException | URISyntaxException e) {
            return null;
        }
    }

    /** A shortcut of the intent; an app's launch intent makes an app item, drawn as the app. */
    private static ShortcutInfo makeShortcut(Intent intent, String name, Bitmap icon) {
        final ShortcutInfo info = new ShortcutInfo();
        info.title = name;
        info.intent = intent;
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.getComponent() != null
                && intent.getCategories() != null && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
            info.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
            info.componentName = intent.getComponent();
        }
        if (icon != null) {
            info.setIcon(icon);
        } else {
            info.getIcon(LauncherAppState.getInstance().getIconCache());
        }
        return info;
    }

    /** The launcher the model tells, when one runs. */
    private static Launcher getRunningLauncher() {
        final LauncherModel model = LauncherAppState.getInstance().getModel();
        if (model == null || model.mCallbacks == null) {
            return null;
        }
        final Object callbacks = model.mCallbacks.get();
        return callbacks instanceof Launcher ? (Launcher) callbacks : null;
    }

    /**
     * Adds the shortcut at the first free cell of the pages, from the current one on; when they
     * are all full, on a new page at the end. The workspace stores it.
     */
    static void addToDesktop(Launcher launcher, ShortcutInfo info) {
        final Workspace workspace = launcher.mWorkspace;
        if (workspace == null) {
            return;
        }
        final int[] cell = new int[2];
        final int start = Math.max(0, workspace.getCurrentPage());
        final int count = workspace.getChildCount();
        for (int i = 0; i < count; i++) {
            final CellLayout layout = (CellLayout) workspace.getChildAt((start + i) % count);
            final long screenId = workspace.getIdForScreen(layout);
            if (screenId >= 0 && layout.getVacantCell(cell, 1)) {
                workspace.addApplicationShortcut(info, layout, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId,
                        false, cell[0], cell[1]);
                return;
            }
        }
        if (!workspace.addExtraEmptyScreen()) {
            launcher.showOutOfSpaceMessage(false);
            return;
        }
        workspace.commitExtraEmptyScreen();
        final CellLayout layout = (CellLayout) workspace.getChildAt(workspace.getChildCount() - 1);
        final long screenId = workspace.getIdForScreen(layout);
        if (screenId >= 0 && layout.getVacantCell(cell, 1)) {
            workspace.addApplicationShortcut(info, layout, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId,
                    false, cell[0], cell[1]);
        }
    }
}
