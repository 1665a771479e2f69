package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.model.ThemeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The Mine tab's icon packs: the launcher's own default and native themes, then the installed
 * theme and icon-pack apps (GO, ADW, oplus, fede and anddoes packs), the most liked first. A tap
 * opens ThemeApplyActivity, whose Apply sends the launcher's ACTION_APPLY_THEME with the package.
 */
public class MineThemeView extends TabView {

    Context context;
    List<ThemeInfo> themes = new ArrayList<>();
    MineThemeListAdapter adapter;
    Handler handler = new ThemeViewHandler(this);
    /** The package of the theme in use. */
    String appliedPackage;
    /** Set while an apply waits for the theme's wallpaper: the next check lets it through. */
    boolean applyPending;
    HashMap<String, Integer> packageIndexMap = new HashMap<>();
    private GridView gridView;
    private BroadcastReceiver receiver;

    public MineThemeView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    /**
     * Sets the theme package's wallpaper (named by its theme_wallpaper string) unless an apply is
     * already waiting; true while that wallpaper step runs, so the apply comes back later.
     */
    final boolean isBusy(String pkg) {
        if (applyPending) {
            return false;
        }
        try {
            Resources res = context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY).getResources();
            int nameId = res.getIdentifier("theme_wallpaper", "string", pkg);
            if (nameId > 0) {
                int drawableId = res.getIdentifier(res.getString(nameId), "drawable", pkg);
                if (drawableId > 0) {
                    AppUtil.setWallpaperByResId(LauncherApplication.getContext(), res, drawableId);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void loadThemes() {
        themes.clear();
        packageIndexMap.clear();
        ThemeInfo theme = new ThemeInfo();
        theme.name = context.getString(R.string.android_default_theme);
        theme.packageName = context.getPackageName();
        themes.add(theme);
        theme = new ThemeInfo();
        theme.name = context.getString(R.string.native_theme);
        theme.packageName = context.getPackageName() + ".Native";
        theme.isNative = true;
        themes.add(theme);

        List<ThemeInfo> packs = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> found = new ArrayList<>();
        found.addAll(pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
        found.addAll(pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
        found.addAll(pm.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
        found.addAll(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory("com.fede.launcher.THEME_ICONPACK"), 0));
        found.addAll(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME"), 0));
        for (ResolveInfo info : found) {
            String pkg = info.activityInfo.packageName;
            boolean listed = false;
            for (ThemeInfo pack : packs) {
                listed |= TextUtils.equals(pack.packageName, pkg);
            }
            if (!listed) {
                ThemeInfo pack = new ThemeInfo();
                pack.name = info.activityInfo.loadLabel(pm).toString();
                pack.packageName = pkg;
                pack.likeCount = ThemeManager.getLikeCount(context, pkg, 0);
                packs.add(pack);
            }
        }
        Collections.sort(packs, new LikeCountComparator(this));
        themes.addAll(packs);
        for (int i = 0; i < themes.size(); i++) {
            ThemeInfo info = themes.get(i);
            info.position = i;
            info.selected = TextUtils.equals(info.packageName, appliedPackage);
            packageIndexMap.put(info.packageName, i);
        }
    }

    /** Reloads the list and shows it. */
    final void refreshList() {
        loadThemes();
        if (adapter == null) {
            adapter = new MineThemeListAdapter(context, themes);
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The uninstall that ThemeApplyActivity asks for: a pack of this list is uninstalled, the
     * theme at index 1 applied first if it was the one in use.
     */
    final void handleUninstall(String pkg, int position, String name) {
        if (!packageIndexMap.containsKey(pkg) || position < 2) {
            return;
        }
        if (TextUtils.equals(appliedPackage, pkg)) {
            handler.post(new ApplyNativeThemeRunnable(this));
        }
        AppUtil.uninstalledApp(context, pkg);
    }

    @Override
    public void setCategory(String packageName) {
        appliedPackage = packageName;
        super.setCategory(packageName);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        gridView = (GridView) findViewById(R.id.grid_view);
        receiver = new ThemeViewReceiver(this);
        IntentFilter filter = new IntentFilter("uninstall_theme");
        filter.addAction(context.getPackageName() + ".ACTION_APPLY_THEME");
        context.registerReceiver(receiver, filter);
    }

    /** The host calls this as its screen starts: the list is loaded then. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshList();
    }

    @Override
    public void refresh() {
        refreshList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
