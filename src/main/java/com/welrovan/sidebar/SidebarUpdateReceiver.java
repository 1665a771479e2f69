/*
 * Rebuilds and refreshes the sidebar of a SidebarContainerView in response to broadcasts, and
 * writes directly into the container's fields. A tool-list update rebuilds every tool view, prunes
 * saved entries that no longer produce a view and installs a fresh SidebarAdapter. A news-loading
 * update or a home-key dismissal rereads the load_news preference into the adapter. A
 * wallpaper-change action opens the config screen, and an eye-protection update asks the tools
 * adapter to refresh. Any other action is ignored.
 */
package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.adapter.SidebarAdapter;
import com.welrovan.sidebar.torch.TorchActivity;

import java.util.ArrayList;

/**
 * Receiver for receiving broadcasts such as wallpaper change
 */
final class SidebarUpdateReceiver extends BroadcastReceiver {
  final SidebarContainerView container;

  SidebarUpdateReceiver(SidebarContainerView sidebar) {
    this.container = sidebar;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {

    // Without a tools adapter this action matches no branch below, so the update is dropped. The
    // intent's savedToolsList extra is not read; saved tools are reloaded from storage instead.
    if (container.toolsAdapter != null
        && TextUtils.equals(intent.getAction(), "action_update_tools_view")) {
      container.toolViews.clear();

      // A stored is_flashlight_on of true gives lightFlag 1; false or a missing key gives 0.
      int lightFlag = context.getSharedPreferences(TorchActivity.PREFS_NAME,
          Context.MODE_PRIVATE).getBoolean("is_flashlight_on", false) ? 1 : 0;

      int themeType = SiderBarConfigActivity.getBackgroundStyle(context);
      for (int i = 0; i < container.titleIds.length; i++) {
        BubbleTextView tv = new BubbleTextView(context);
        tv.setText(container.titleIds[i]);
        // Only the first built-in tool changes its icon with state. Background style 4 picks
        // drawable l with the flashlight on and j with it off. Any other style picks k when on and
        // i when off. Every other index uses activeIcons[i].
        tv.setCompoundDrawables(null, i == 0 ? ContextCompat.getDrawable(context,
            themeType == 4 ? (lightFlag == 1 ? R.drawable.l
                : R.drawable.j) : (lightFlag == 1 ? R.drawable.k : R.drawable.i))
            : container.activeIcons[i], null, null);
        container.toolViews.add(tv);
      }

      ArrayList<String> savedToolsList = SidebarContainerView.loadSavedTools(context);
      if (savedToolsList.size() > 0) {
        for (String componentName : savedToolsList) {
          BubbleTextView view = container.createToolView(context, componentName);
          if (view != null) {
            container.toolViews.add(view);
          } else {
            // A saved component that no longer produces a view is removed from storage, so later
            // rebuilds skip it.
            SidebarContainerView.removeSavedTool(context, componentName);
          }
        }
      }

      // Without params the adapter gets an empty country string.
      if (container.params != null) {
        container.sidebarAdapter =
            new SidebarAdapter(context, container.toolsAdapter, container.newsAdapter, container.newsItems,
                container.toolViews, container.params.getString("country"), container.loadNews);
      } else {
        container.sidebarAdapter =
            new SidebarAdapter(context, container.toolsAdapter, container.newsAdapter, container.newsItems,
                container.toolViews, "", container.loadNews);
      }
      container.recyclerView.setAdapter(container.sidebarAdapter);
    } else if (TextUtils.equals(intent.getAction(), "action_update_loading_news")) {
      container.loadNews =
          container.newsPrefs.getBoolean("load_news",
              SidebarContainerView.newsLoadedDefault);
      // Only this action starts a news load; the home-key branch below just rereads the flag and
      // redraws.
      if (container.loadNews) {
        container.loadNews(context);
      }
      container.sidebarAdapter.setLoadNews(container.loadNews);
      container.sidebarAdapter.notifyDataSetChanged();
    } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
      String reason = intent.getStringExtra("reason");
      if ("homekey".equals(reason)) {
        container.loadNews =
            container.newsPrefs.getBoolean("load_news",
                SidebarContainerView.newsLoadedDefault);
        container.sidebarAdapter.setLoadNews(container.loadNews);
        container.sidebarAdapter.notifyDataSetChanged();
      }
    } else if (TextUtils.equals(intent.getAction(),
        container.getContext().getPackageName() + "_action_wallpaper_change")) {
      SidebarContainerView.openConfigScreen(context);
    } else if (container.toolsAdapter != null
        && TextUtils.equals(intent.getAction(), "action_update_tools_view_eye_protection")) {
      container.toolsAdapter.refresh();
    }
  }
}
