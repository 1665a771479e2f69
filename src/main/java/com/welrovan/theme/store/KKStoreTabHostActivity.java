package com.welrovan.theme.store;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.theme.store.util.WallpaperUtil;
import com.model.s.launcher.util.AppUtil;
import com.welrovan.theme.R;
import com.welrovan.theme.store.config.ScreenConfig;
import com.welrovan.theme.store.util.StoreInitializer;

/**
 * The theme store: the tabs THEME (the store's themes, ThemeTabActivity), WALLPAPER and MINE (the
 * installed themes, icon packs and wallpapers, MineTabActivity). The launcher opens it through
 * startStore, naming the tab and, for MINE, the page to show (1 = icon packs).
 */
@SuppressWarnings("deprecation")
public class KKStoreTabHostActivity extends TabActivity {

    public static final String TAB_THEME = "THEME";
    public static final String TAB_WALLPAPER = "WALLPAPER";
    public static final String TAB_MINE = "MINE";
    static final String EXTRA_TAB = "extra_store_tab";
    private static final String MINE_ACTIVITY = "com.welrovan.theme.store.MineTabActivity";
    /** MineTabActivity's page of the saved wallpapers. */
    private static final int MINE_PAGE_WALLPAPERS = 2;

    /** Whether the user has Prime: theme downloads without a reward unlock are open only then. */
    public static boolean isPrimeEnabled;

    /** The store's intent for the tab (null for THEME); callers may add extras before starting it. */
    public static Intent storeIntent(Context context, String tab) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.putExtra(EXTRA_TAB, tab == null ? TAB_THEME : tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Opens the store on the tab (null for THEME); for MINE, page 1 is the icon packs. No caller
     * passes true for the last argument, whose use the callers don't show.
     */
    public static void startStore(Context context, String tab, int page, boolean unused) {
        Intent intent = storeIntent(context, tab);
        intent.putExtra("EXTRA_CURRENT_THEME", page);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenConfig.init(this);
        StoreInitializer.init();
        super.onCreate(savedInstanceState);
        isPrimeEnabled = AppUtil.isPrimeUser(this);

        int page = getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0);
        TabHost tabHost = getTabHost();
        // A theme won in the lottery (theme_name) is shown by the THEME tab as the store first opens.
        String themeName = savedInstanceState == null ? getIntent().getStringExtra("theme_name") : null;
        tabHost.addTab(tabHost.newTabSpec(TAB_THEME).setIndicator(getString(R.string.store_tab_theme))
                .setContent(new Intent(this, ThemeTabActivity.class).putExtra("theme_name", themeName)));
        tabHost.addTab(tabHost.newTabSpec(TAB_WALLPAPER).setIndicator(getString(R.string.store_tab_wallpaper))
                .setContent(new Intent().setClassName(this, MINE_ACTIVITY)
                        .putExtra("EXTRA_CURRENT_THEME", MINE_PAGE_WALLPAPERS)));
        tabHost.addTab(tabHost.newTabSpec(TAB_MINE).setIndicator(getString(R.string.store_tab_mine))
                .setContent(new Intent().setClassName(this, MINE_ACTIVITY).putExtra("EXTRA_CURRENT_THEME", page)));
        String tab = getIntent().getStringExtra(EXTRA_TAB);
        tabHost.setCurrentTabByTag(tab == null ? TAB_THEME : tab);
        // A wallpaper won in the lottery (wallpaper_name) opens, as the store first opens, as a tap on
        // it in the online list does.
        String wallpaperName = getIntent().getStringExtra("wallpaper_name");
        if (savedInstanceState == null && wallpaperName != null) {
            for (WallpaperDataBeans wallpaper : WallpaperUtil.getOnLineWallpaperUri(WallpaperUtil.getOnLineWallpaperConfig())) {
                if (wallpaper.WallpaperName.equals(wallpaperName)) {
                    startActivity(new Intent(this, WallpaperSetActivity.class).putExtra("wallpaper_data", wallpaper));
                    break;
                }
            }
        }
    }
}
