/*
 * Activity that hosts a sliding side menu. onCreate picks a theme from the launcher model and
 * night mode, installs the behind-view frame, and configures the menu. When the sidebar is enabled
 * (always under the iOS flag), it puts a SidebarFragment there and enables sliding; otherwise it
 * passes the screen width as the behind offset and disables sliding. The open, close and scroll
 * listeners read mFrag and tempAlpha from this activity and write mBackgroundAlpha back. An exit
 * broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.model.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galtanix.views.FacebookAdRecommendView;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.lib.SlidingMenu;
import com.model.s.slidingmenu.lib.app.SlidingFragmentActivity;
import com.model.s10.launcher.R;

public class BaseActivity extends SlidingFragmentActivity {
    /**
     * Static, so it is shared by all instances and overwritten by each onCreate.
     */
    public static boolean isSideBar = false;
    /**
     * Written by the scroll listener, in the range 0 to 255, from how far the menu is open.
     */
    public int mBackgroundAlpha;
    /**
     * Alpha of the desktop colour wallpaper; the scroll listener fades the menu background only
     * when this is 0.
     */
    public int tempAlpha;
    protected BroadcastReceiver mExitBroadcastReceiver;
    /**
     * Stays null when the sidebar is disabled, so the listeners then skip all fragment work.
     */
    protected Fragment mFrag;
    private int mTitleRes = R.string.application_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String model = SettingData.getLauncherModel(this);
        boolean nightMode = SettingData.getNightModeEnable(this);
        // An unknown model keeps the current theme, and the normal model changes the theme only in
        // night mode.
        switch (model) {
            case "launcher_model_s10":
                setTheme(nightMode ? R.style.NightTheme_S : R.style.THEME_S);
                break;
            case "launcher_model_ios":
                setTheme(nightMode ? R.style.NightTheme_I : R.style.THEME_I);
                break;
            case "launcher_model_normal":
                if (nightMode) setTheme(R.style.NightTheme);
                break;
        }
        setTitle(mTitleRes);
        setBehindContentView(getLayoutInflater().inflate(R.layout.sliding_bar_menu_frame, null));

        isSideBar = SettingData.getDesktopEnableSideBar(this);
        if (Utilities.IS_IOS_LAUNCHER) {
            isSideBar = true;
        }
        if (isSideBar) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            mFrag = new SidebarFragment();
            t.replace(R.id.menu_frame, mFrag);
            t.commit();
        }
        // customize the SlidingMenu
        final SlidingMenu sm = getSlidingMenu();
        if (isSideBar) {
            sm.setTouchModeBehind(1);
            sm.setTouchmodeMarginThreshold(getResources().getDimensionPixelSize(R.dimen.sidebar_margin_size));
            String mSideBarStyle = SettingData.getSidebarStyle(this);
            // Only the "not full screen" style sets a behind offset; other styles keep the menu's
            // default.
            if (TextUtils.equals(mSideBarStyle, "not full screen")) {
                sm.setBehindOffset(R.dimen.slidingmenu_offset, 0);
            }
            sm.setSlidingEnabled(true);
        } else {
            Point screenSize = new Point();
            Display display = getWindowManager().getDefaultDisplay();
            if (display != null) {
                try {
                    // An Error here, such as a missing method, falls back to getSize.
                    display.getRealSize(screenSize);
                } catch (Error e) {
                    display.getSize(screenSize);
                }
                display.getMetrics(new DisplayMetrics());

                sm.setBehindOffset(0, screenSize.x);
            }
            sm.setTouchModeAbove(2);
            sm.setSlidingEnabled(false);
        }
        sm.setBehindScrollScale(1.1f);
        // The listeners are attached in both modes, and each one checks mFrag itself.
        sm.setOnOpenedListener(new ActivityOpenListener(this));
        sm.setOnClosedListener(new ActivityCloseListener(this));
        sm.setOnScrolledListener(new ActivityOffsetListener(this));

        // Must run during onCreate so tempAlpha is set before any scroll callback.
        setDesktopColorWallpaper();

        mExitBroadcastReceiver = new ExitReceiver(this);
        registerReceiver(mExitBroadcastReceiver, new IntentFilter("com.model.s10.launcher.broadcast.action_exit_launcher"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering can throw if registration did not take effect; the exception is ignored,
        // and nulling the field makes a second destroy skip this block.
        if (mExitBroadcastReceiver != null) {
            try {
                unregisterReceiver(mExitBroadcastReceiver);
            } catch (Exception ignored) {
            }
            mExitBroadcastReceiver = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On back key up with the menu showing, a recommend view found by id is removed if its
        // parent is not a RecyclerView, and the key is consumed. In every other case the default
        // handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getSlidingMenu().isMenuShowing()) {
                    SlidingMenu sm = getSlidingMenu();
                    if (sm != null) {
                        View categoryView = sm.findViewById(R.id.fb_recommend_parent);
                        if (categoryView != null) {
                            if (categoryView instanceof FacebookAdRecommendView) {
                                ViewParent viewParent = categoryView.getParent();
                                if (viewParent != null && !(viewParent instanceof RecyclerView)) {
                                    ((ViewGroup) viewParent).removeView(categoryView);
                                    return true;
                                }
                            }
                        }
                    }
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    public final void setDesktopColorWallpaper() {
        final SlidingMenu sm = getSlidingMenu();
        int desktopColorKk = SettingData.getDesktopKKColorWallpaper(this);
        // Reads the same colour again just for its alpha channel.
        tempAlpha = Color.alpha(SettingData.getDesktopKKColorWallpaper(this));
        sm.setBackgroundColor(desktopColorKk);
    }
}
