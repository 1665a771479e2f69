/*
 * Supplies the sliding menu's content. Under the iOS flag this is a SidebarLayoutCustom; otherwise
 * it is a SidebarContainerView themed by night mode, with the background style read from config.
 * The activity's open, close and scroll listeners reach directly into containerView, layoutCustom
 * and sidebarStyle. onCreateView sets only one of the two views, so the listeners must null-check
 * both.
 */
package com.model.slidingmenu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.lib.SidebarLayoutCustom;

public final class SidebarFragment extends Fragment {

    SidebarContainerView containerView;
    /**
     * Stays 3 until onCreateView reads the configured style; the scroll listener tests this for 1
     * or 3.
     */
    int sidebarStyle = 3;
    private boolean isLandscape = false;
    SidebarLayoutCustom layoutCustom;
    private Context mContext;

    public final void onActivityCreated(Bundle bundlesaveinstancestate) {
        super.onActivityCreated(bundlesaveinstancestate);
        // mContext is set in onCreate, which runs first. Orientation 2 is
        // Configuration.ORIENTATION_LANDSCAPE.
        isLandscape = mContext.getResources().getConfiguration().orientation == 2;
    }

    public final void onCreate(Bundle bundlesaveinstancestate) {
        super.onCreate(bundlesaveinstancestate);
        // The host activity, used as the context for every view and setting read; it stays null
        // until this runs.
        mContext = getActivity();
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // Reset on every view creation, including recreations.
        SidebarContainerView.newsLoadedDefault = false;
        if (Utilities.IS_IOS_LAUNCHER) {
            layoutCustom = new SidebarLayoutCustom(mContext);
            return layoutCustom;
        } else {
            boolean isNightMode = SettingData.getNightModeEnable(mContext);
            containerView = new SidebarContainerView(mContext, isNightMode);
            sidebarStyle = SiderBarConfigActivity.getBackgroundStyle(mContext);
            return containerView.getContainerView();
        }
    }

    public final void onDestroy() {
        super.onDestroy();
        // Only the non-iOS path creates containerView, so only that path has a tools receiver to
        // unregister.
        if (containerView != null) {
            containerView.unregisterToolsReceiver(mContext);
        }
    }

    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
