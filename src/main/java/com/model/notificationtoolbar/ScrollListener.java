package com.model.notificationtoolbar;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.Utilities;

/**
 * Adjusts the notification center to the list's scroll position. When scrolling settles it resizes
 * the bottom view. On every scroll it shows the flashlight and camera buttons only while the first
 * adapter item is visible.
 */
final class ScrollListener extends RecyclerView.OnScrollListener {
    final NotificationCenterView view;

    ScrollListener(NotificationCenterView rootView) {
        super();
        this.view = rootView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        try {
            // If the cast or the lookup throws, the exception is printed and the height stays as
            // it was.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.bottomView.getLayoutParams();
            // canScrollVertically(1) tells whether more content lies below. The bottom view gets
            // 40 dp through pxFromDp while the list can still scroll down, and 60 dp once it
            // reaches the end.
            if (recyclerView.canScrollVertically(1)) {
                layoutParams.height = Utilities.pxFromDp(40, view.getResources().getDisplayMetrics());
            } else {
                layoutParams.height = Utilities.pxFromDp(60, view.getResources().getDisplayMetrics());
            }
            view.bottomView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Position 0 is the header row; once it leaves the screen both quick-action buttons become
        // GONE and give up their space.
        if (view.layoutManager.findFirstVisibleItemPosition() == 0) {
            // Checking the visibility first avoids calling setVisibility again on every scroll
            // callback.
            if (view.flashlightButton.getVisibility() != View.VISIBLE) {
                view.flashlightButton.setVisibility(View.VISIBLE);
            }
            if (view.cameraButton.getVisibility() != View.VISIBLE) {
                view.cameraButton.setVisibility(View.VISIBLE);
            }

        } else {
            if (view.flashlightButton.getVisibility() != View.GONE) {
                view.flashlightButton.setVisibility(View.GONE);
            }
            if (view.cameraButton.getVisibility() != View.GONE) {
                view.cameraButton.setVisibility(View.GONE);
            }

        }
    }

}
