/*
 * Runs once the camera button's press-and-hold grow animation finishes: it refreshes
 * notifications, shrinks the button back, and then either asks the app to request camera
 * permission or launches the still-image camera. The owning CameraTouchListener gives it the
 * NotificationCenterView and that view's shared slideAnimator. A release before the grow completes
 * swaps in another listener before cancelling, so this end callback acts only on a full hold. Any
 * exception on the launch path is swallowed.
 */
package com.model.notificationtoolbar;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.model.s10.launcher.R;

final class CameraAnimationListener implements Animator.AnimatorListener {
    final CameraTouchListener touchListener;

    CameraAnimationListener(CameraTouchListener cameraTouchListener) {
        this.touchListener = cameraTouchListener;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        try {
            NotificationCenterView.refreshNotifications(this.touchListener.view.getContext());
            // Starts the 120 ms shrink with no listener, so the end of the shrink does not call
            // back into this method.
            this.touchListener.view.slideAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
            Intent intent;
            // On API 23 and later, a result other than 0 (PERMISSION_GRANTED) means the camera
            // permission is missing. The panel then collapses and a broadcast limited to this
            // package asks for the permission instead of launching the camera.
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this.touchListener.view.getContext(), "android.permission.CAMERA") != 0) {
                this.touchListener.view.setExpanded(false);
                intent = new Intent("com.model.s10.launcher.request_camera_permisson");
                intent.setPackage(this.touchListener.view.getContext().getPackageName());
                this.touchListener.view.getContext().sendBroadcast(intent);
            } else {
                intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                // resolveActivity returns null when no installed app handles still-image capture.
                // In that case a short toast is shown and the panel stays expanded.
                if (intent.resolveActivity(this.touchListener.view.getContext().getPackageManager()) != null) {
                    this.touchListener.view.setExpanded(false);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets the activity start from a
                    // context that is not an Activity.
                    intent.setFlags(268435456);
                    this.touchListener.view.getContext().startActivity(intent);
                } else {
                    Toast.makeText(this.touchListener.view.getContext(), this.touchListener.view.getContext().getString(R.string.lock_screen_do_not_support_camera), 0).show();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
