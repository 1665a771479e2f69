/*
 * Full-screen overlay toast that is added through the window manager and fades and scales its
 * message in and out. It uses the shared shown flag to track whether it is attached. addToWindow
 * detaches any earlier instance, queues handler message 1 and adds the view. show makes the
 * children visible, plays the enter animation and sets shown. hide plays the exit animation, and
 * removeNow detaches the view at once. Below API 17, view animations loaded from resources are
 * used; from API 17 on, AnimatorSets built in the constructor are used.
 */
package com.model.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

public class CleanToastView extends FrameLayout {

    public CleanToastView(Context context) {
        this(context, null);
    }

    public CleanToastView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    /**
     * All three children start gone, so nothing is visible until show(). The window layout
     * parameters are built once here and reused by every addToWindow call.
     */
    public CleanToastView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        handler = new CleanToastHandler(this);
        rootView = inflate(context, R.layout.clean_toast_layout, this);
        messageView = (TextView) rootView.findViewById(R.id.message_textview);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        toastIcon = (ImageView) rootView.findViewById(R.id.toast_iv);
        messageView.setVisibility(GONE);
        rootLayout.setVisibility(GONE);
        toastIcon.setVisibility(GONE);
        enterAnimator = new AnimatorSet();
        exitAnimator = new AnimatorSet();
        // Both sets are created on every version with a 1000 ms duration, but they only get
        // animators on API 17 and above.
        enterAnimator.setDuration(1000L);
        exitAnimator.setDuration(1000L);
        if (Build.VERSION.SDK_INT < 17) {
            enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cleaner_toast_enter);
            exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cleaner_toast_exit);
        } else {
            // The root layout and the message grow from half size and zero alpha to full size and
            // opacity together. The exit set below plays the exact reverse.
            enterAnimator.playTogether(new Animator[] {
                ObjectAnimator.ofFloat(rootLayout, "alpha", new float[] {
                    0.0F, 1.0F
                }), ObjectAnimator.ofFloat(rootLayout, "scaleX", new float[] {
                    0.5F, 1.0F
                }), ObjectAnimator.ofFloat(rootLayout, "scaleY", new float[] {
                    0.5F, 1.0F
                }), ObjectAnimator.ofFloat(messageView, "alpha", new float[] {
                    0.0F, 1.0F
                }), ObjectAnimator.ofFloat(messageView, "scaleX", new float[] {
                    0.5F, 1.0F
                }), ObjectAnimator.ofFloat(messageView, "scaleY", new float[] {
                    0.5F, 1.0F
                })
            });
            exitAnimator.playTogether(new Animator[] {
                ObjectAnimator.ofFloat(rootLayout, "alpha", new float[] {
                    1.0F, 0.0F
                }), ObjectAnimator.ofFloat(rootLayout, "scaleX", new float[] {
                    1.0F, 0.5F
                }), ObjectAnimator.ofFloat(rootLayout, "scaleY", new float[] {
                    1.0F, 0.5F
                }), ObjectAnimator.ofFloat(messageView, "alpha", new float[] {
                    1.0F, 0.0F
                }), ObjectAnimator.ofFloat(messageView, "scaleX", new float[] {
                    1.0F, 0.5F
                }), ObjectAnimator.ofFloat(messageView, "scaleY", new float[] {
                    1.0F, 0.5F
                })
            });
        }
        windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        layoutParams = new android.view.WindowManager.LayoutParams();
        // 2003 is TYPE_SYSTEM_ALERT, -2 is PixelFormat.TRANSPARENT, and flags 56 are 8|16|32
        // (FLAG_NOT_FOCUSABLE, FLAG_NOT_TOUCHABLE and FLAG_NOT_TOUCH_MODAL). The overlay therefore
        // takes neither focus nor touches.
        layoutParams.type = 2003;
        layoutParams.format = -2;
        layoutParams.flags = 56;
        layoutParams.gravity = Gravity.TOP;
        // -1 is MATCH_PARENT on both axes, so the overlay spans the whole window while touches
        // still pass through it.
        layoutParams.width = -1;
        layoutParams.height = -1;
    }

    // Takes the toast off the window at once if it is currently shown.
    static void removeNow(CleanToastView view) {
        if (view.shown) {
            view.windowManager.removeView(view);
            // Drops any message 1 still queued by addToWindow, so it is not handled after the view
            // has left the window.
            view.handler.removeMessages(1);
            view.shown = false;
        }
    }

    /**
     * Does not add the view to the window. It only reveals the children, starts the enter
     * animation and marks the toast as shown.
     */
    public final void show() {
        messageView.setVisibility(VISIBLE);
        rootLayout.setVisibility(VISIBLE);
        toastIcon.setVisibility(VISIBLE);
        if (Build.VERSION.SDK_INT < 17) {
            rootLayout.startAnimation(enterAnimation);
            enterAnimation.setAnimationListener(new ToastAnimationListener(this));
        } else {
            enterAnimator.start();
            // Each call adds one more listener to the same set without removing the earlier ones,
            // so all of them fire when the set next ends.
            enterAnimator.addListener(new ToastShowAnimatorListener(this));
        }
        shown = true;
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Only plays the exit animation. The view stays in the window, and shown is left unchanged
     * here.
     */
    public final void hide() {
        if (Build.VERSION.SDK_INT < 17) {
            rootLayout.startAnimation(exitAnimation);
            exitAnimation.setAnimationListener(new ToastHideAnimationListener(this));
        } else {
            exitAnimator.start();
            exitAnimator.addListener(new ToastHideAnimatorListener(this));
        }
    }

    public final void addToWindow() {
        // A toast still attached from an earlier call is removed first, so addView never receives
        // a view that is already in the window.
        if (shown) {
            windowManager.removeView(this);
            handler.removeMessages(1);
            shown = false;
        }
        // Queued before addView, so the handler's message 1 runs after the view has been attached.
        // If adding fails, it is taken back, so a toast that is not attached is never marked shown.
        handler.sendEmptyMessage(1);
        try {
            windowManager.addView(this, layoutParams);
        } catch (Exception exception) {
            handler.removeMessages(1);
        }
    }

    WindowManager windowManager;
    /**
     * Shared with CleanToastHandler, which receives message 1 from addToWindow.
     */
    Handler handler;
    private Animation enterAnimation;
    /**
     * Set by show() and cleared by removeNow or addToWindow. removeView is only called while it is
     * true.
     */
    boolean shown;
    LinearLayout rootLayout;
    private WindowManager.LayoutParams layoutParams;
    private AnimatorSet enterAnimator;
    private AnimatorSet exitAnimator;
    ImageView toastIcon;
    private Animation exitAnimation;
    private View rootView;
    TextView messageView;
}
