/*
 * Turns drags on a view into control changes. Any touch shows the controls, and after a move of
 * more than 5 pixels the gesture locks to one direction: horizontal motion adjusts the exposure
 * bar and vertical motion the zoom bar. Gesture state lives in MirrorActivity fields so it carries
 * from one event to the next.
 */
package com.welrovan.mirror;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.welrovan.mirror.MirrorUtils.VerticalSeekBar;
import com.welrovan.screencapture.R;

final class MirrorTouchListener implements View.OnTouchListener {

    final MirrorActivity activity;

    MirrorTouchListener(MirrorActivity mirrorActivity) {
        activity = mirrorActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.exposureSeekBar = (SeekBar) activity.findViewById(R.id.horizontalSeekBar);
        activity.zoomSeekBar = (VerticalSeekBar) activity.findViewById(R.id.verticalSeekBar);

        activity.idleTimer.reset();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (activity.controlsLayout.getVisibility() != View.VISIBLE) {
                    activity.controlsLayout.setVisibility(View.VISIBLE);
                }

                activity.dragX = event.getX();
                activity.dragY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                // Despite their names, dragStartX and dragStartY hold the current position, while
                // dragX and dragY hold the previous reference point.
                activity.dragStartX = event.getX();
                activity.dragStartY = event.getY();

                if (activity.controlsLayout.getVisibility() != View.VISIBLE) {
                    activity.controlsLayout.setVisibility(View.VISIBLE);
                }

                // Lock the drag direction once the finger has moved far enough
                if (!activity.brightnessBoosted) {
                    // brightnessBoosted acts as the direction lock, and controlsVisible becomes
                    // true for a mostly horizontal drag. Example: down at (100,100) and move to
                    // (103,110) gives dy 10, which exceeds 5 and beats dx 3, so controlsVisible is
                    // false and the zoom bar moves.
                    if (Math.abs(activity.dragStartY - activity.dragY) > 5 || Math.abs(activity.dragStartX - activity.dragX) > 5) {
                        activity.controlsVisible = !(Math.abs(activity.dragStartY - activity.dragY) > Math.abs(activity.dragStartX - activity.dragX));
                        activity.brightnessBoosted = true;
                    }
                }

                if (activity.controlsVisible) {
                    float deltaX = activity.dragStartX - activity.dragX;
                    // Half the pixel delta becomes progress, truncated toward zero; because dragX
                    // is reset to the current position, a 1-pixel step in one event adds nothing.
                    int dps = (int) (deltaX / 2);
                    activity.exposureSeekBar.setProgress(activity.exposureSeekBar.getProgress() + dps);

                    activity.dragX = activity.dragStartX;
                    return true;
                }

                float deltaY = activity.dragStartY - activity.dragY;
                int dps = (int) (deltaY / 2);
                // The delta is subtracted, so dragging down by 10 pixels lowers zoom progress by
                // 5.
                activity.zoomSeekBar.setProgress(activity.zoomSeekBar.getProgress() - dps);

                activity.dragY = activity.dragStartY;
                break;

            case MotionEvent.ACTION_UP:
                // Clearing the lock lets the next gesture choose its direction afresh.
                activity.brightnessBoosted = false;
                break;
        }
        // Returning true for every action keeps the full gesture coming to this listener.
        return true;
    }
}
