/*
 * Collapses the notification center when the header's media area is clicked, but only on API 21 or
 * later and only while the adapter's canCollapse flag is set.
 */
package com.model.notificationtoolbar;

import android.os.Build;
import android.view.View;

final class HeaderCollapseClickListener implements
        View.OnClickListener {
    final ItemClearListener.MediaControlsHolder holder;
    final ItemClearListener adapter;

    HeaderCollapseClickListener(ItemClearListener.MediaControlsHolder holder,
                                ItemClearListener adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Any exception is swallowed, so the center stays as it was.
        try {
            if (Build.VERSION.SDK_INT >= 21 && adapter.canCollapse) {
                // NotificationOverlayManager.useWindowManager chooses which owner holds the
                // notification center. Each owner is null-checked, so a missing instance makes the
                // click do nothing.
                if (NotificationOverlayManager.useWindowManager) {
                    if (OverlayService.instance != null && OverlayService.instance.notificationCenter != null) {
                        OverlayService.instance.notificationCenter.setExpanded(false);
                    }
                } else if (NotificationOverlayManager.instance != null && NotificationOverlayManager.instance.notificationCenter != null) {
                    NotificationOverlayManager.instance.notificationCenter.setExpanded(false);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
