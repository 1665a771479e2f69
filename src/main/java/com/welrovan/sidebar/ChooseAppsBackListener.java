/*
 * Finishes the owning ChooseAppsActivity when clicked, so nothing is written and the selection is
 * left unsaved.
 */
package com.welrovan.sidebar;

import android.view.View;

final class ChooseAppsBackListener implements View.OnClickListener {
  final ChooseAppsActivity activity;

  ChooseAppsBackListener(ChooseAppsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
