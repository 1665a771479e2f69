/*
 * Before each frame is drawn, gives every visible row of the notification center's list that holds
 * a BlurView under view_blur_bg a blur drawable from the center's blur provider, sized 12 dp
 * converted to pixels.
 */
package com.model.notificationtoolbar;

import android.view.View;
import android.view.ViewTreeObserver;

import com.model.s.launcher.Utilities;
import com.model.s.launcher.blur.BlurView;
import com.model.s10.launcher.R;

final class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final NotificationCenterView centerView;

    BlurPreDrawListener(NotificationCenterView ncv) {
        centerView = ncv;
    }

    @Override
    public final boolean onPreDraw() {
        // With no provider nothing is built, but the frame still draws.
        if (centerView.blurProvider != null) {
            for (int i = 0; i < centerView.recyclerView.getChildCount(); i++) {
                View child = centerView.recyclerView.getChildAt(i);
                View blurView = child.findViewById(R.id.view_blur_bg);
                if (blurView instanceof BlurView) {
                    ((BlurView) blurView).createBlurDrawable(centerView.blurProvider,
                            Utilities.pxFromDp(12, centerView.getResources()
                            .getDisplayMetrics()));
                }
            }
        }
        // Returning true lets the pending draw go ahead; false would cancel this frame.
        return true;
    }
}
