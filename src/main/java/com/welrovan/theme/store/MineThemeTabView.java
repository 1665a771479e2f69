/*
 * Shows themes in a grid. The list holds the themes from a JSON config whose folders exist on
 * disk, plus a native entry and a default entry picked by the launcher model, and it is then
 * reversed so the default comes first. loadThemes rebuilds themes and positionByPackage. The map
 * keeps indices from before the reversal, and applyTheme converts them back to clear the old
 * selection. Tapping an installed theme opens ThemeApplyActivity; any other entry opens a menu.
 * Applying an installed theme sends an apply broadcast and may set a wallpaper in the background.
 * The adapter is first built in onDestroy while reloadNeeded is true, and onPause empties the
 * lists and unregisters the receiver.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.galtanix.stats.EventLogger;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.ThemeFileUtil;
import com.lib.ch.ChargingVersionService;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.service.UploadIconPackService;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineThemeTabView extends TabView implements AdapterView.OnItemClickListener {

    public static String installedThemeAction = "action_installed_theme";

    /**
     * When true, applyWallpaperFromTheme finds the drawable but does not set it, and returns
     * false.
     */
    boolean skipWallpaper = false;

    private GridView gridView;

    MineThemeListAdapter adapter;
    /**
     * Display order after loading: index 0 is the default entry, 1 the native entry, then the
     * installed themes in reverse of their sorted order.
     */
    List<ThemeInfo> themes;
    /**
     * Maps a theme package to its index before the list is reversed; applyTheme turns these
     * into indices of the reversed list.
     */
    HashMap<String, Integer> positionByPackage;
    /**
     * Package of the applied theme; setCategory replaces null with the host package name, and
     * isCurrentTheme also accepts it as a bare theme name.
     */
    String currentPackage;

    private BroadcastReceiver receiver;
    /**
     * True until the first onDestroy call loads themes and builds the adapter; onPause also clears
     * it, so later reloads come only from refresh.
     */
    private boolean reloadNeeded = true;

    /**
     * A new dialog is made on each apply; finishApplying dismisses the one made most recently.
     */
    private ProgressDialog progressDialog;

    /**
     * Apps to report to UploadIconPackService; loadThemes empties it and removeUploadedApps drops
     * those already sent.
     */
    private ArrayList<ApplicationInfo> installedApps;

    Context context;

    public MineThemeTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout();
    }

    public MineThemeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public MineThemeTabView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    /**
     * Removing the applied theme first applies index 1, which after reversal is the native entry.
     * A theme that is an installed package is uninstalled through AppUtil. Otherwise, unless it is
     * one of the built-in names, its folder and zip are deleted from the theme directory, the list
     * is reloaded and an uninstall broadcast is sent. The event is logged in every case.
     */
    static void uninstallTheme(MineThemeTabView view, String pkg, int position) {
        if (TextUtils.equals(view.currentPackage, pkg)) {
            view.applyTheme(1);
        }
        if (AppUtil.isInstalledPackage(view.context, pkg)) {
            AppUtil.uninstalledApp(view.context, pkg);
        } else {
            String themePkg = view.themes.get(position).packageName;
            // The length check, over 22, makes sure substring(19) leaves a name of at least four
            // characters.
            if (!TextUtils.equals("native", themePkg)
                    && !TextUtils.equals("com.model.s10.launcher.androidL", themePkg)
                    && !TextUtils.equals("com.model.s10.launcher.s8", themePkg)
                    && !TextUtils.equals("com.model.s10.launcher.s8.unity", themePkg)
                    && !TextUtils.equals("com.model.s10.launcher.colortheme", themePkg)
                    && themePkg.length() > 22) {
                // strip the "com.welrovan.theme." prefix
                String name = themePkg.substring(19);
                File file = new File(view.themes.get(position).directory + name);
                File zipFile = new File(view.themes.get(position).directory + name + ".zip");
                // The reload and the broadcast happen only when a folder or zip was there to
                // delete.
                if (file.exists() || zipFile.exists()) {
                    ThemeFileUtil.deleteDir(file.getPath());
                    ThemeFileUtil.delete(zipFile.getPath());
                    view.refresh();
                    Intent intent = new Intent();
                    intent.setAction(ThemeLatestView.ACTION_UNINSTALLED_THEME);
                    view.context.sendBroadcast(intent);
                }
            }
        }
        MobclickThemeReceiver.sendEventWithValue(view.context, "ThemeStore", "uninstall");
    }

    /**
     * Matches either the full package or the bare theme name prefixed with "com.welrovan.theme.",
     * so both ways of storing the current package count.
     */
    private boolean isCurrentTheme(String pkg) {
        // For example, a currentPackage of "Blue" matches the package "com.welrovan.theme.Blue".
        return TextUtils.equals(pkg, currentPackage)
                || TextUtils.equals(pkg, "com.welrovan.theme." + currentPackage);
    }

    private void inflateLayout() {
        LayoutInflater.from(context)
                .inflate(R.layout.theme_list_view, this, true);
    }

    /**
     * Empties and refills the existing collections rather than replacing them, creating each one
     * only on the first call.
     */
    private void loadThemes() {
        if (themes != null) {
            themes.clear();
        } else {
            themes = new ArrayList<ThemeInfo>();
        }

        if (installedApps != null) {
            installedApps.clear();
        } else {
            installedApps = new ArrayList<ApplicationInfo>();
        }

        if (positionByPackage == null) {
            positionByPackage = new HashMap<String, Integer>();
        } else {
            positionByPackage.clear();
        }

        // A failed config read is ignored, which leaves only the native and default entries.
        String localConfigStr = null;
        try {
            localConfigStr = ThemeConfigService.readThemeConfig();
        } catch (Exception e) {
        }

        if (localConfigStr != null) {
            final List<ThemeInfo> themeList = new ArrayList<ThemeInfo>();
            try {
                // One try wraps every entry, so a bad entry, such as one with no theme_preview or
                // category_name array, stops parsing there and keeps the themes already collected.
                JSONObject local_jsonObject = new JSONObject(localConfigStr);
                JSONArray local_jsonArray = local_jsonObject.getJSONArray("themes");
                for (int i = 0; i < local_jsonArray.length(); i++) {
                    JSONObject local_entry = local_jsonArray.getJSONObject(i);

                    ThemeInfo local_theme = new ThemeInfo();

                    String local_theme_name = local_entry.optString("theme_name");
                    local_theme.name = local_theme_name;
                    local_theme.directory = ThemeFileUtil.themeDir;

                    local_theme.id = local_entry.optInt("theme_id");
                    local_theme.likeCount = local_entry.optInt("theme_like");

                    // The first preview URL and the first category become the defaults; an empty
                    // array leaves them unset.
                    local_theme.previews.clear();
                    JSONArray local_themePreviews = local_entry.getJSONArray("theme_preview");
                    for (int j = 0; j < local_themePreviews.length(); j++) {
                        String local_preview = local_themePreviews.getString(j);
                        local_preview = ThemeManager.encodeUrlParam(local_preview);
                        local_theme.previews.add(local_preview);
                    }
                    if (local_theme.previews != null && !local_theme.previews.isEmpty()) {
                        local_theme.previewUrl = local_theme.previews.get(0);
                    }

                    local_theme.categories.clear();
                    JSONArray local_theme_categories = local_entry.getJSONArray("category_name");
                    for (int j = 0; j < local_theme_categories.length(); j++) {
                        String local_category = local_theme_categories.getString(j);
                        local_theme.categories.add(local_category);
                    }

                    if (local_theme.categories != null && !local_theme.categories.isEmpty()) {
                        local_theme.category = local_theme.categories.get(0);
                    }

                    String local_theme_url = local_entry.optString("zip_url");
                    local_theme.zipUrl = local_theme_url;
                    // Every config entry is marked installed and gets a package name built from
                    // its theme name; selected uses the same match as isCurrentTheme.
                    local_theme.installed = true;
                    local_theme.packageName = "com.welrovan.theme." + local_theme_name;
                    local_theme.selected = isCurrentTheme(local_theme.packageName);

                    // Removes the 19-character "com.welrovan.theme." prefix to get the folder
                    // name, for example "com.welrovan.theme.Blue" gives "Blue".
                    String name = local_theme.packageName.substring(19);
                    // Only entries whose folder exists in the theme directory are kept, and the
                    // folder's modified time is stored on the theme.
                    final File file = new File(local_theme.directory + name);
                    if (file.exists()) {
                        local_theme.lastModified = file.lastModified();
                        themeList.add(local_theme);
                    }
                }
            } catch (Exception e) {
                // ignore
            }

            try {
                // Kept themes are sorted by ThemeOrderComparator and then appended; each package
                // is mapped to themes.size() just before its add, which is its index before
                // reversal.
                Collections.sort(themeList, new ThemeOrderComparator(this));
                for (int i = 0; i < themeList.size(); i++) {
                    positionByPackage.put(themeList.get(i).packageName, themes.size());
                    ThemeInfo theme = themeList.get(i);
                    themes.add(theme);
                }
                themeList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // others, native theme
        ThemeInfo theme = new ThemeInfo();
        theme.name = context.getString(R.string.native_theme);
        theme.packageName = "native";
        theme.selected = isCurrentTheme(theme.packageName);
        theme.position = themes.size();
        themes.add(theme);
        positionByPackage.put(theme.packageName, theme.position);

        theme = new ThemeInfo();
        theme.name = context.getString(R.string.android_default_theme);
        // The default entry's package follows the launcher model setting; any value not listed
        // uses the androidL package.
        switch (SettingData.getLauncherModel(context)) {
            case "launcher_model_s10":
                theme.packageName = "com.model.s10.launcher.s8.unity";
                break;
            case "launcher_model_ios":
                theme.packageName = "com.model.s10.launcher.ios";
                break;
            case "launcher_model_normal":
            default:
                theme.packageName = "com.model.s10.launcher.androidL";
                break;
        }
        theme.selected = isCurrentTheme(theme.packageName);
        theme.position = themes.size();
        themes.add(theme);
        positionByPackage.put(theme.packageName, theme.position);

        // From here on positionByPackage holds indices into the unreversed order; stored index i
        // is now at size - 1 - i.
        Collections.reverse(themes);
    }

    /**
     * Does nothing until onDestroy has built the adapter.
     */
    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the apply dialog and redraws the grid so the new selected flags show.
     */
    final void finishApplying() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        refreshAdapter();
    }

    /**
     * Uploaded packages are kept in one string where each name is followed by a semicolon. An app
     * is dropped when its name plus a semicolon occurs in it; for example "a.b;c.d;" drops c.d. A
     * missing preference reads as "" and drops nothing.
     */
    private void removeUploadedApps() {
        String uploadedPkgs = context.getSharedPreferences("upload_icon_pack", Context.MODE_PRIVATE)
                .getString("pref_apps_uploaded", "");
        if (installedApps != null && !installedApps.isEmpty()) {
            Iterator<ApplicationInfo> it = installedApps.iterator();
            while (it.hasNext()) {
                ApplicationInfo info = it.next();
                if (uploadedPkgs.contains(info.packageName + ";")) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Starts the upload service only when ChargingVersionService allows app clicks, Wi-Fi is
     * connected, and at least one unsent app remains. The list travels in a Bundle under
     * key_upload_data.
     */
    private void uploadInstalledApps() {
        if (!ChargingVersionService.isSendAppClick(context)) {
            return;
        }
        if (!AppUtil.isWifiConnected(context)) {
            return;
        }
        removeUploadedApps();
        if (installedApps == null || installedApps.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), UploadIconPackService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_upload_data", installedApps);
        intent.putExtra("extra_upload_data", bundle);
        context.startService(intent);
    }

    @Override
    public final void refresh() {
        loadThemes();
        refreshAdapter();
        uploadInstalledApps();
    }

    /**
     * Applying the current theme does nothing. Installed themes are applied by broadcast; other
     * themes are handed to ApplyThemeAfterWallpaperRunnable after 100 ms.
     */
    public final void applyTheme(int position) {
        // position is an index into the reversed list, as shown in the grid.
        final ThemeInfo theme = themes.get(position);
        if (theme.selected) {
            return;
        }

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.applying_theme));
        progressDialog.show();

        // The previous selection is found by converting its stored index: with 5 themes and the
        // current package stored at 3, it sits at 5 - 1 - 3 = 1. A package missing from the map
        // falls back to index 1, the native entry.
        if (theme.installed) {
            // set isCurrent flag
            int prev = positionByPackage.get(currentPackage) == null ? 1 :
                    themes.size() - 1 - positionByPackage.get(currentPackage);
            themes.get(prev).selected = false;

            currentPackage = theme.packageName;
            theme.selected = true;

            // The broadcast's file name is the package with its 19-character prefix removed.
            String name = theme.packageName.substring(19);
            Intent intent = new Intent("com.model.s10.launcher.ACTION_APPLY_THEME");
            intent.putExtra("EXTRA_THEME_FILE_NAME", name);
            intent.putExtra("EXTRA_THEME_PKG", theme.packageName);
            intent.putExtra("EXTRA_THEME_NAME", theme.name);
            context.sendBroadcast(intent);

            // The wallpaper path uses the display name with spaces removed; for example "Blue Sky"
            // looks for "BlueSky/wallpaper.jpg" under the theme directory.
            String newName = theme.name.replace(" ", "").trim();
            final String fileName = ThemeFileUtil.themeDir + newName + "/wallpaper.jpg";

            // If that file exists, WallpaperSetTask sets it on the thread pool; otherwise the
            // dialog is closed at once.
            if (ThemeFileUtil.exists(fileName)) {
                new WallpaperSetTask(this).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, fileName);
            } else {
                finishApplying();
            }

            EventLogger.logEvent(context, "ui_theme_apply_para", theme.name);
        } else {
            postDelayed(new ApplyThemeAfterWallpaperRunnable(this, position), 100);
        }
    }

    /**
     * Creates positionByPackage before any load, then registers the receiver for the uninstall
     * action and for this package's ACTION_APPLY_THEME. A failed registration is only logged, and
     * onPause unregisters the receiver.
     */
    @Override
    protected final void onCreateContent(Bundle icicle) {
        super.onCreateContent(icicle);
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);

        positionByPackage = new HashMap<String, Integer>();
        receiver = new ThemeTabReceiver(this);
        try {
            context.registerReceiver(receiver, new IntentFilter("uninstall_theme"));
            context.registerReceiver(receiver,
                    new IntentFilter(getContext().getPackageName() + ".ACTION_APPLY_THEME"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setCategory(String packageName) {
        currentPackage = packageName;
        if (currentPackage == null) {
            currentPackage = context.getPackageName();
        }
        super.setCategory(packageName);
    }

    /**
     * The adapter and installedApps must already exist here, the first built in onDestroy and the
     * second in loadThemes, because both are used without null checks. Afterwards the lists are
     * empty until refresh reloads them.
     */
    @Override
    protected final void onPause() {
        super.onPause();

        reloadNeeded = false;
        adapter.release();
        themes.clear();
        positionByPackage.clear();
        installedApps.clear();

        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the named package's resources and reads its "theme_wallpaper" string, which names one
     * of its drawables. That drawable becomes the wallpaper unless skipWallpaper is set. The
     * method returns true only when the wallpaper was set; a missing package or resource gives
     * false.
     */
    protected final boolean applyWallpaperFromTheme(String name) {
        boolean rtn = false;
        try {
            Context packageContext = context.createPackageContext(name, Context.CONTEXT_IGNORE_SECURITY);
            Resources res = packageContext.getResources();
            int wallpaperResId = res.getIdentifier("theme_wallpaper", "string", name);
            if (wallpaperResId > 0) {
                String wallpaperName = res.getString(wallpaperResId);
                int drawableId = res.getIdentifier(wallpaperName, "drawable", name);
                if (drawableId > 0 && !skipWallpaper) {
                    AppUtil.setWallpaperByResId(LauncherApplication.getContext(), res, drawableId);

                    rtn = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }

    /**
     * On the first call while reloadNeeded is true, this loads the themes, swaps in a new adapter
     * over the list, releasing any old one, and starts the upload check.
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();

        if (reloadNeeded) {
            loadThemes();
            if (adapter != null) {
                adapter.release();
            }
            adapter = new MineThemeListAdapter(context, themes);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
            uploadInstalledApps();
            reloadNeeded = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // Positions past the end of the list are ignored, but the click is still logged below.
        if (position < themes.size()) {
            ThemeInfo themeInfo = themes.get(position);
            if (themeInfo.installed) {
                // Installed themes open ThemeApplyActivity with the ThemeInfo, its grid position
                // and, when the adapter has one for the package, an icon background color.
                Intent intent = new Intent(context, ThemeApplyActivity.class);
                intent.putExtra("theme_data", themeInfo);
                intent.putExtra("position", position);
                Integer color = adapter.colorByPackage.get(themeInfo.packageName);
                if (color != null) {
                    intent.putExtra("theme_icon_bg_color", color);
                }
                context.startActivity(intent);
            } else {

                final ContentDialog dlg = new ContentDialog(context);
                String currentPkg = themes.get(position).packageName;
                String themeName = themes.get(position).name;

                ListView content = new ListView(context);
                String[] STR_MORE = new String[4];
                STR_MORE[0] = context.getString(R.string.theme_apply);
                STR_MORE[1] = context.getString(R.string.theme_share);
                STR_MORE[2] = context.getString(R.string.theme_rate);
                String[] mItems = null;
                // flag marks the built-in packages, the host package among them. These get apply,
                // share and rate only, while every other package also gets uninstall. STR_MORE[3]
                // stays null for built-ins, but only the first three slots are copied.
                boolean flag = TextUtils.equals(context.getPackageName(), currentPkg)
                        || TextUtils.equals("native", currentPkg)
                        || TextUtils.equals("com.model.s10.launcher", currentPkg)
                        || TextUtils.equals("com.model.s10.launcher.androidL", currentPkg)
                        || TextUtils.equals("com.model.s10.launcher.s8", currentPkg)
                        || TextUtils.equals("com.model.s10.launcher.s8.unity", currentPkg)
                        || TextUtils.equals("com.model.s10.launcher.ios", currentPkg)
                        || TextUtils.equals("com.model.s10.launcher.colortheme", currentPkg);
                if (!flag) {
                    STR_MORE[3] = context.getString(R.string.theme_uninstall);
                    mItems = new String[4];
                } else {
                    mItems = new String[3];
                }

                for (int i = 0; i < mItems.length; i++) {
                    mItems[i] = STR_MORE[i];
                }

                ArrayList<String> menu = new ArrayList<String>();
                for (String item : mItems) {
                    menu.add(item);
                }

                ThemeListAdapter adapter = new ThemeListAdapter(context, menu);
                content.setAdapter(adapter);
                dlg.setContent(content);
                // The list must already have layout params from setContent, since the width is
                // written straight onto them.
                content.getLayoutParams().width = (int) getResources()
                        .getDimension(R.dimen.theme_install_choose_list_wigth);
                // The menu listener gets the position, name, package and dialog, so it can act on
                // this entry and close the dialog.
                content.setOnItemClickListener(
                        new ThemeItemMenuListener(this, position, themeName, currentPkg, dlg));
                dlg.show();
            }
        }
        // Every click is logged with its position, even one out of range.
        EventLogger.logEvent(context, "ThemeStore", "installedTab_clickPosition: " + position);
    }

}
