/*
 * Saves the chooser's selected packages to preferences, sends an action_update_tools_view
 * broadcast with the list as savedToolsList, and then closes the chooser.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.view.View;


final class ChooseAppsSaveListener implements View.OnClickListener {
  final ChooseAppsActivity activity;

  ChooseAppsSaveListener(ChooseAppsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Clearing first removes stale keys: if five tools were saved and three remain, saved_tool_3
    // and saved_tool_4 would otherwise survive.
    activity.prefsEditor.clear().commit();
    for (int i = 0; i < activity.selectedPackages.size(); i++) {
      activity.prefsEditor.putString("saved_tool_" + String.valueOf(i),
          activity.selectedPackages.get(i)).commit();
    }

    Intent intent = new Intent();
    intent.setAction("action_update_tools_view");
    intent.putStringArrayListExtra("savedToolsList", activity.selectedPackages);
    activity.sendBroadcast(intent);

    activity.finish();
  }
}
