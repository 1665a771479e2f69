/*
 * Shows three tab views in a ViewPager and keeps a ThemeTab bar on the same page through
 * currentPage. onCreate builds each view and gives the first two the current theme package. It
 * adds the views in the same order as the tab indices 0 to 2, then opens on the page chosen by the
 * intent extra. Activity results and lifecycle steps are passed on to all three views. onResume
 * and onStart refresh the views when the applied theme package has changed or needsRefresh is set.
 * One receiver listens for three broadcast actions between onCreate and onDestroy.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.analytics.tracker.AnalyticsTracker;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.util.StoreInitializer;
import com.midelor.util.LauncherUtils;

import java.util.ArrayList;

public class MineTabActivity extends Activity implements ViewPager.OnPageChangeListener {

    public static boolean themeChanged;

    private ThemeTab tabBar;
    private ViewPager pager;
    /**
     * Index of the page shown, from 0 to 2; selectPage compares against it so each page change is
     * applied once.
     */
    private int currentPage;

    TabView themeView;
    TabView iconPackView;
    private TabView wallpaperView;
    /**
     * Theme package read in onCreate; onResume compares it with what ThemeManager reports now to
     * decide whether the first two tabs need a refresh.
     */
    String currentThemePackage;
    /**
     * Pages in adapter order; the index of each view must match the tab index passed to
     * tabBar.addTab for the same page.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();
    private BroadcastReceiver receiver;
    /**
     * When true, the next onStart refreshes all three tab views and then clears it.
     */
    boolean needsRefresh;

    /**
     * currentPage is set before pager.setCurrentItem because the pager's onPageSelected calls back
     * in here with the same index, and the equality check then stops at once; after a swipe the
     * pager is already on that page, so only the tab bar changes. The null check covers calls made
     * before onCreate has found the pager.
     */
    protected final void selectPage(int i) {
        if (currentPage != i && pager != null) {
            currentPage = i;
            pager.setCurrentItem(currentPage);
            tabBar.setActiveTab(currentPage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to all three tabs whatever its request code.
        themeView.onActivityResult(requestCode, resultCode, data);
        iconPackView.onActivityResult(requestCode, resultCode, data);
        wallpaperView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StoreInitializer.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final Context context = this;
        currentThemePackage = ThemeManager.getThemePackageName(context);
        themeView = (TabView) LayoutInflater.from(this).inflate(R.layout.i, null);
        themeView.setCategory(currentThemePackage);
        // setCategory runs before onCreateContent, so each view has its theme package before it
        // builds its content; the wallpaper view gets no category.
        themeView.onCreateContent(savedInstanceState);
        iconPackView = new MineThemeView(this);
        iconPackView.setCategory(currentThemePackage);
        iconPackView.onCreateContent(savedInstanceState);
        wallpaperView = new MineWallpaperView(this);
        wallpaperView.onCreateContent(savedInstanceState);

        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        tabBar = (ThemeTab) findViewById(R.id.x);
        pager = (ViewPager) findViewById(R.id.ar);

        // Each view is added to tabViews just before its tab, so adapter page i sits under tab i.
        tabViews.add(themeView);
        tabBar.addTab(0, getString(R.string.x), new MineTabSelectFirst(this));
        tabViews.add(iconPackView);
        tabBar.addTab(1, getString(R.string.v), new MineTabSelectSecond(this));
        tabViews.add(wallpaperView);
        tabBar.addTab(2, getString(R.string.z), new MineTabSelectThird(this));

        // 1 opens on the icon pack tab and 2 on the wallpapers (the store's WALLPAPER tab); 0, a
        // missing extra or any other value falls back to the theme tab.
        final int current = getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0);
        if (current == 1 || current == 2) {
            currentPage = current;
        } else {
            currentPage = 0;
        }
        pager.setAdapter(new ViewPagerAdapter(tabViews));
        pager.setCurrentItem(currentPage);
        tabBar.setActiveTab(currentPage);
        // The listener is added after the first setCurrentItem, so the opening page does not pass
        // through selectPage.
        pager.addOnPageChangeListener(this);
        tabBar.attachPager(pager);

        receiver = new MineTabReceiver(this);
        // The same receiver object is registered for three actions, so the single
        // unregisterReceiver call in onDestroy removes all of them.
        registerReceiver(receiver, new IntentFilter(ThemeLatestView.ACTION_UNINSTALLED_THEME));
        registerReceiver(receiver, new IntentFilter(ThemeActionConstants.action));
        // apply theme
        registerReceiver(receiver, new IntentFilter("action_download_and_apply_theme"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each tab view's onPause hook runs while the activity is destroyed.
        if (themeView != null) {
            themeView.onPause();
        }

        if (iconPackView != null) {
            iconPackView.onPause();
        }

        if (wallpaperView != null) {
            wallpaperView.onPause();
        }

        unregisterReceiver(receiver);
        LauncherUtils.release(this);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int page) {
        selectPage(page);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (themeView != null) {
            final String theme = ThemeManager.getThemePackageName(this);
            // TextUtils.equals counts two nulls as equal, so a package that is still unset causes
            // no refresh.
            if (!TextUtils.equals(currentThemePackage, theme)) {
                currentThemePackage = theme;
                themeView.setCategory(currentThemePackage);
                themeView.refresh();
                if (iconPackView != null) {
                    iconPackView.setCategory(currentThemePackage);
                    iconPackView.refresh();
                }
            }
        }

        AnalyticsTracker.trackResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start runs each tab's onDestroy hook before the optional refresh below.
        if (themeView != null) {
            themeView.onDestroy();
        }

        if (iconPackView != null) {
            iconPackView.onDestroy();
        }

        if (wallpaperView != null) {
            wallpaperView.onDestroy();
        }

        if (needsRefresh) {
            themeView.refresh();
            iconPackView.refresh();
            wallpaperView.refresh();
            needsRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
