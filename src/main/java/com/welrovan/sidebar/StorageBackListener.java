/*
 * Finishes the owning StorageManageActivity when clicked; onCreate attaches it to the toolbar's
 * navigation button.
 */
package com.welrovan.sidebar;

import android.view.View;

final class StorageBackListener implements View.OnClickListener {
  final StorageManageActivity activity;

  StorageBackListener(StorageManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
