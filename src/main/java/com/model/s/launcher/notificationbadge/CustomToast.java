/*
 * Shows a near-full-screen guide window in which a hand image repeatedly slides onto a switch and
 * turns it on. The inflated layout is placed in a Toast, and the toast's internal TN object is
 * reached by reflection to show and hide it with custom window parameters. getInstance returns the
 * single shared instance. startAddGuideView shows the window, schedules hideRunnable and posts
 * startGuideAnim after 600 ms. Each animation end either reposts startGuideAnim or posts
 * removeGuideViewRunnable, and a touch anywhere on the view cancels the pending runnables and
 * hides it. The Handler runnables, isShow, isAnimRunning and mAnimCount carry the shared state
 * between these steps.
 */
package com.model.s.launcher.notificationbadge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.kyleduo.switchbutton.SwitchButton;
import com.model.s10.launcher.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CustomToast {
    /**
     * Timings are in milliseconds. These fields are public and mutable, and startAddGuideView
     * reads them each time it computes mDuration.
     */
    public static int DEFAULT_ANIM_LENGTH = 800;
    public static int DEFAULT_ANIM_REPEAT_DELAY = 1000;
    public static int DEFAULT_ANIM_REPEAT_TIMES = 3;
    /**
     * getInstance creates this instance and keeps the Context passed on that first call.
     */
    private static CustomToast mCustomToast;
    AnimatorSet mGuideAnim;
    ImageView mHandView;
    private Context mContext;
    SwitchButton mSwitchButton;
    View mView;
    ImageView mPressHandView;
    /**
     * hide, show, mTN and mParams are filled by reflection in startAddGuideView. hide() does
     * nothing while hide is still null.
     */
    private Method hide;
    private Method show;
    private int mDuration;
    private WindowManager.LayoutParams mParams;
    private Object mTN;
    private WindowManager mWindowManager;
    /**
     * isAnimRunning turns true once startGuideAnim first runs and is cleared only by
     * removeGuideView.
     */
    private boolean isShow = false;
    /**
     * Counts animation starts since the last reset, and onAnimationEnd compares it with
     * DEFAULT_ANIM_REPEAT_TIMES to decide whether to loop.
     */
    int mAnimCount = 0;
    Handler handler = new Handler();
    private Toast mToast;
    boolean isAnimRunning = false;
    Runnable startGuideAnim = new Runnable() {
        public void run() {
            // Clearing any queued copy first leaves no second start pending if this runnable was
            // posted more than once.
            handler.removeCallbacks(startGuideAnim);
            mGuideAnim.start();
            isAnimRunning = true;
        }
    };
    Runnable hideRunnable = new Runnable() {
        public void run() {
            hide();
        }
    };
    Runnable removeGuideViewRunnable = new Runnable() {
        public void run() {
            removeGuideView();
        }
    };


    private CustomToast(Context context) {
        this.mContext = context;
        if (this.mToast == null) {
            this.mToast = new Toast(mContext);
        }
        this.mView = LayoutInflater.from(this.mContext).inflate(R.layout.notification_access_guide_view, null);
        this.mView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Cancelling a running AnimatorSet also delivers onAnimationEnd, which posts
                // startGuideAnim or removeGuideViewRunnable, so the removals below must come after
                // the cancel.
                if (mGuideAnim.isRunning()) {
                    mGuideAnim.cancel();
                }
                handler.removeCallbacks(removeGuideViewRunnable);
                handler.removeCallbacks(hideRunnable);
                handler.removeCallbacks(startGuideAnim);
                mAnimCount = 0;
                // Before any animation has started, removeGuideView would return early, so the
                // window is hidden directly instead.
                if (isAnimRunning) {
                    removeGuideView();
                } else {
                    handler.post(hideRunnable);
                }
                return true;
            }
        });

        this.mHandView = ((ImageView) this.mView.findViewById(R.id.iv_hand));
        this.mPressHandView = ((ImageView) this.mView.findViewById(R.id.iv_hand_pressed));
        this.mSwitchButton = ((SwitchButton) this.mView.findViewById(R.id.guide_switch));

        this.mGuideAnim = new AnimatorSet();
        Resources resources = this.mContext.getResources();
        // With a single value each animator runs from the hand's current offset to the target, so
        // the hand moves right and up by the padding dimension at the same time.
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(this.mHandView, ViewAnimator.TRANSLATION_X, new float[]{resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding)});
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(this.mHandView, ViewAnimator.TRANSLATION_Y, new float[]{-resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding)});
        this.mGuideAnim.playTogether(new Animator[]{translationXAnimator, translationYAnimator});
        this.mGuideAnim.addListener(new AnimatorListenerAdapter() {


            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mPressHandView.setVisibility(View.VISIBLE);
                // The pressed hand takes the same upward offset the moving hand reached, so it
                // replaces it in place. onAnimationStart resets both to zero.
                mPressHandView.setTranslationY(-resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding));
                mHandView.setVisibility(View.GONE);
                mSwitchButton.setChecked(true);
                // With the default of 3 the loop continues while the count is 1 to 3, so the set
                // plays four times, DEFAULT_ANIM_REPEAT_DELAY apart, before the guide is removed.
                if (mAnimCount <= DEFAULT_ANIM_REPEAT_TIMES) {
                    handler.postDelayed(startGuideAnim, DEFAULT_ANIM_REPEAT_DELAY);
                } else {
                    handler.post(removeGuideViewRunnable);
                }
            }

            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimCount++;
                CustomToast.this.mView.setVisibility(View.VISIBLE);
                mSwitchButton.setChecked(false);
                mPressHandView.setVisibility(View.GONE);
                mHandView.setVisibility(View.VISIBLE);
                mHandView.setTranslationY(0.0F);
                mHandView.setTranslationX(0.0F);
                mPressHandView.setTranslationX(0.0F);
                mPressHandView.setTranslationY(0.0F);
            }
        });
        // The set passes this duration on to both child animators.
        this.mGuideAnim.setDuration(DEFAULT_ANIM_LENGTH);
    }

    public static CustomToast getInstance(Context context) {
        // On later calls the context argument is ignored.
        if (mCustomToast == null) {
            mCustomToast = new CustomToast(context);
        }
        return mCustomToast;
    }

    public final void hide() {
        // Returns when the window is not marked shown or the hide method was never found. If
        // invoke throws, isShow is still cleared.
        if (!isShow) return;
        if (this.hide == null) {
            return;
        }
        try {
            this.hide.invoke(this.mTN, new Object[0]);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        this.isShow = false;
    }

    public final void removeGuideView() {
        // Returns unless startGuideAnim has run, so calls from the activity's onResume do nothing
        // while no guide animation has started.
        if (!isAnimRunning) {
            return;
        }
        mAnimCount = 0;
        mDuration = 0;
        handler.removeCallbacks(removeGuideViewRunnable);
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(startGuideAnim);
        isAnimRunning = false;
        // Hiding is posted, so it runs after the current handler message finishes.
        handler.post(hideRunnable);
    }


    public final void startAddGuideView() {
        mAnimCount = 0;
        // The view stays invisible until onAnimationStart shows it, so the window is blank during
        // the initial 600 ms delay.
        mView.setVisibility(View.INVISIBLE);
        // With the defaults this is 600 + (800 + 1000) * 3 = 6000 ms, the delay before
        // hideRunnable closes the window.
        mDuration = 600 + (DEFAULT_ANIM_LENGTH + DEFAULT_ANIM_REPEAT_DELAY) * DEFAULT_ANIM_REPEAT_TIMES;
        if (!isShow) {
            this.mToast.setView(this.mView);
            // Reach into the toast's internal TN object to show it with custom window params
            try {
                Field tnField = this.mToast.getClass().getDeclaredField("mTN");
                tnField.setAccessible(true);
                this.mTN = tnField.get(this.mToast);
                this.show = this.mTN.getClass().getMethod("show", new Class[0]);
                this.hide = this.mTN.getClass().getMethod("hide", new Class[0]);
                Field paramsField = this.mTN.getClass().getDeclaredField("mParams");
                paramsField.setAccessible(true);
                this.mParams = ((WindowManager.LayoutParams) paramsField.get(this.mTN));

                // These flags replace the toast's default flags. Because FLAG_NOT_TOUCHABLE is
                // absent, the window receives touches for the constructor's listener, while
                // touches outside it pass to the windows below.
                this.mParams.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                this.mParams.gravity = Gravity.TOP;
                this.mWindowManager = ((WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
                DisplayMetrics displayMetrics = new DisplayMetrics();

                this.mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);

                mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The height is the display height in pixels minus 50, so the window spans nearly
                // the whole screen from the top.
                mParams.height = displayMetrics.heightPixels - 50;

                Field nextViewField = this.mTN.getClass().getDeclaredField("mNextView");
                nextViewField.setAccessible(true);
                // The internal show routine attaches the view held in mNextView, so it must point
                // at the inflated guide before show is invoked.
                nextViewField.set(this.mTN, this.mToast.getView());

            } catch (Exception e) {
                // A reflection failure is only logged. Fields assigned before it keep their
                // values, and if show was never found the window is not shown.
                e.printStackTrace();
            }

            if (this.show != null) {
                try {
                    this.show.invoke(this.mTN, new Object[0]);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // The window is marked shown even when invoke threw, so hide() will still try to
                // close it later.
                this.isShow = true;

                if (mDuration > 0) {
                    handler.removeCallbacks(hideRunnable);
                    handler.postDelayed(hideRunnable, mDuration);
                }
            }
        }

        // This is posted whether or not the window was shown in this call, so the animation also
        // restarts on a guide that is already visible.
        handler.postDelayed(startGuideAnim, 600L);
    }


}
