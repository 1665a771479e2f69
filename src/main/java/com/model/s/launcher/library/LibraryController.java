/*
 * Slides an app library panel in from the right over the workspace and back, driven by touch or by
 * openAppLibrary. One progress value, 1 hidden and 0 shown, sets the panel's x translation, its
 * alpha and the backdrop's alpha. onInterceptTouchEvent picks the allowed drag directions on each
 * down and feeds events to a HorizontalPullDetector, whose callbacks follow the finger and then
 * build an animator toward one end. The animators' end listeners finish with finishPullLeft or
 * finishPullRight and return the detector to idle. init must run before any touch or open call,
 * since it supplies the layout and blur view.
 */
package com.model.s.launcher.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.model.s.launcher.Hotseat;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAnimUtils;
import com.model.s.launcher.OSAppLibraryLayout;
import com.model.s.launcher.PageIndicator;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.Workspace;
import com.model.s.launcher.blur.LauncherRootBlurView;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.TouchController;
import com.model.s10.launcher.R;

public class LibraryController implements HorizontalPullDetector.Listener, TouchController {
    private static final String TAG = LibraryController.class.getName();
    /**
     * Settle animation in flight from a drag end; cancelled and replaced when a new drag starts.
     */
    AnimatorSet mCurrentAnimation;
    /**
     * Progress between 0 (library fully shown) and 1 (library hidden).
     */
    private float mProgress = 1f;
    /**
     * Milliseconds for the next settle, set by calculateDuration or forced to 400 when a settle
     * starts from idle.
     */
    private long mAnimationDuration;
    /**
     * Panel translation in pixels when the current drag began; onDrag adds the displacement to it.
     */
    private float mShiftStart;
    /**
     * Last detector velocity in pixels per millisecond, negative toward the left.
     */
    private float mContainerVelocity;
    private ScrollInterpolator mScrollInterpolator = new ScrollInterpolator();
    /**
     * Set when the workspace state forbids taking the gesture, so events stay with the workspace.
     */
    private boolean mNoIntercept;
    /**
     * While true, the gesture is taken even if the library setting is off or the workspace is not
     * at its overscroll end; animateToWorkspace clears it.
     */
    boolean isOpenByGesture = false;
    Launcher mLauncher;
    Workspace mWorkspace;
    private Hotseat mHotseat;

    HorizontalPullDetector mDetector;
    /**
     * Available width in pixels, which is the panel's translation at progress 1.
     */
    private float mShiftRange;
    public OSAppLibraryLayout mLibraryLayout;

    /**
     * Blurred or dimmed backdrop added to the drag layer while the library opens, and detached
     * after it closes.
     */
    LauncherRootBlurView mBlurView;

    /**
     * Opens the panel without a drag. It attaches the blurred backdrop if missing, then animates
     * progress from 1 to 0 in 300 ms, whatever the current progress. The detector stays idle and
     * mCurrentAnimation is left unset, so a later onDragStart does not cancel this animation. The
     * sliding menu stays disabled until animateToWorkspace re-enables it.
     */
    public final void openAppLibrary() {
        if (mBlurView.getParent() == null && mBlurView.getVisibility() != View.VISIBLE) {
            BitmapDrawable blur = new BitmapDrawable(
                    mLauncher.getLauncherBlur(0x60000000));
            mBlurView.setBackgroundDrawableNoAnimator(blur);
            mLauncher.getDragLayer().addView(mBlurView);
            mBlurView.setVisibility(View.VISIBLE);
        }
        mLibraryLayout.setVisibility(View.VISIBLE);
        mLibraryLayout.bringToFront();
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(this, "progress", 1f, 0f);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
        isOpenByGesture = true;
        switchHardLayerType(false);
        mLauncher.getSlidingMenu().setEnabled(false);
    }

    public LibraryController(Launcher launcher) {
        mLauncher = launcher;
        mDetector = new HorizontalPullDetector(launcher);
        mDetector.mListener = this;
        mShiftRange = Launcher.getDeviceProfile().availableWidthPx;
        mHotseat = mLauncher.getHotseat();
    }

    /**
     * Parks the panel one width to the right and GONE, matching the starting progress of 1. The
     * blur view is inflated but stays detached until an open or a drag attaches it.
     */
    public final void init(OSAppLibraryLayout libraryLayout) {
        mLibraryLayout = libraryLayout;
        mWorkspace = mLauncher.mWorkspace;
        mLauncher.getDragLayer().addView(mLibraryLayout);
        mLibraryLayout.setTranslationX(mShiftRange);
        mLibraryLayout.setVisibility(View.GONE);
        mHotseat = mLauncher.getHotseat();

        mBlurView = (LauncherRootBlurView) mLauncher.getLayoutInflater().inflate(
                R.layout.blur_folder, null);
        mBlurView.setId(-1);
        mBlurView.setVisibility(View.GONE);
    }

    /**
     * Within 0.0875 of either end (about 94 px on a 1080 px range), a settling panel is left to
     * finish rather than caught again.
     */
    private boolean isInDisallowRecatchTopZone() {
        return mProgress < 0.0875f;
    }

    private boolean isInDisallowRecatchBottomZone() {
        return mProgress > 0.9125f;
    }

    /**
     * Restores what finishPullLeft may hide (workspace, page indicator, hotseat) so they draw
     * during the move. It shows the library unless all apps is visible, and turns on hardware
     * layers for the motion.
     */
    private void preparePull() {
        if (!mLauncher.isAllAppsVisible() && !(mLibraryLayout.getVisibility() == View.VISIBLE)) {
            mLibraryLayout.setVisibility(View.VISIBLE);
        }
        if (mWorkspace != null) {
            if (mWorkspace.getVisibility() != View.VISIBLE) {
                mWorkspace.setVisibility(View.VISIBLE);
            }
            View pageIndicator = mLauncher.mWorkspace.getPageIndicator();
            if (pageIndicator != null) {
                if (pageIndicator.getVisibility() != View.VISIBLE) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
            }
        }
        if (mHotseat != null) {
            mHotseat.setVisibility(View.VISIBLE);
        }
        switchHardLayerType(true);
    }

    /** Called by the "progress" animators (ObjectAnimator), so it must be public. */
    public void setProgress(float progress) {
        // Translation is linear in progress: 0.25 on a 1080 px range puts the panel 270 px right
        // of its open spot.
        mProgress = progress;
        float translationX1 = progress * mShiftRange;
        float progress1 = Utilities.boundToRange(progress, 1f);
        // Alpha is 1 minus the bounded progress, so a fully shown panel is opaque and the backdrop
        // sits at 255.
        float alpha1 = 1 - progress1;
        // blur and background
        if (mBlurView.getParent() != null) {
            if (mBlurView.getVisibility() == View.VISIBLE) {
                Drawable bg = mBlurView.getBackground();
                if (bg != null) {
                    bg.setAlpha((int) (255 * alpha1));
                }
            }
        }

        mLibraryLayout.setAlpha(alpha1);
        mLibraryLayout.setTranslationX(translationX1);

        // With a static wallpaper, the workspace and hotseat stay opaque under the panel; with a
        // live wallpaper, their alpha follows progress.
        if (mWorkspace != null) {
            boolean liveWallpaper = mLauncher.mBlurWallpaperProvider != null && mLauncher.mBlurWallpaperProvider.isLiveWallpaper();
            if (!liveWallpaper) {
                mWorkspace.setAlpha(1.0f);
                mHotseat.setAlpha(1.0f);
            } else {
                mWorkspace.setWorkspaceYTranslationAndAlpha(0.0f, progress1);
                mWorkspace.setHotseatTranslationAndAlpha(Workspace.Direction.Y, 0.0f, progress1);
            }
        }
    }

    /**
     * Duration shrinks with speed and grows with remaining distance, with floors on both and at
     * least 100 ms; progressNeeded is in pixels. Example: 3 px/ms with 540 of 1080 px left gives
     * divisor max(2, 1.5) = 2, travel 0.5, so 1200 / 2 × 0.5 = 300 ms. At 20 px/ms the divisor is
     * 10, giving 60 ms, which is raised to 100.
     */
    private void calculateDuration(float velocity, float progressNeeded) {
        float velocityDivisor = Math.max(2f, Math.abs(velocity * 0.5f));
        float travelDistance = Math.max(0.2f, progressNeeded / mShiftRange);
        float duration = (1200 / velocityDivisor) * travelDistance;

        mAnimationDuration = (long) Math.max(100f, duration);
    }

    /**
     * Adds a progress animation to 0 onto the given set and makes that set mCurrentAnimation; the
     * caller starts it. It returns true only when the detector was idle, which prepares the panel
     * and forces 400 ms, or for a null set. From onDragEnd the detector still reports DRAGGING,
     * because it calls back before updating its state.
     */
    private boolean animateToLibrary(AnimatorSet animators) {
        if (animators == null) {
            return true;
        }
        boolean pro = false;
        Interpolator interpolator;
        if (mDetector.isIdleState()) {
            preparePull();

            mAnimationDuration = 400;
            mShiftStart = mLibraryLayout.getTranslationX();
            pro = true;
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            interpolator = mScrollInterpolator;
            // Both branches advance progress by one 16 ms frame of finger velocity: 0.4 at -2
            // px/ms on 1080 px gives 0.4 - 32/1080 ≈ 0.370. A projection below 0 is dropped.
            float container = mProgress + mContainerVelocity * 16 / mShiftRange;
            if (container >= 0.0f) {
                mProgress = container;
            }
        } else {
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            interpolator = mScrollInterpolator;
            float container = mProgress + mContainerVelocity * 16 / mShiftRange;
            if (container >= 0.0f) {
                mProgress = container;
            }
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "progress",
                mProgress, 0);

        anim.setDuration(mAnimationDuration);
        anim.setInterpolator(interpolator);
        animators.play(anim);

        // onAnimationEnd also runs after a cancel, so the flag stops a settle cancelled by a new
        // drag from opening the panel and resetting the detector.
        animators.addListener(new AnimatorListenerAdapter() {
            boolean cancel = false;

            public void onAnimationCancel(Animator anim) {
                super.onAnimationCancel(anim);
                cancel = true;
            }

            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);
                if (!cancel) {
                    finishPullLeft();
                    mCurrentAnimation = null;
                    mDetector.finishedScrolling();
                }
            }
        });
        mCurrentAnimation = animators;
        return pro;
    }

    /**
     * Final open state: progress 0 and hardware layers off. On this launcher variant with a live
     * wallpaper, the workspace, page indicator and hotseat are hidden while no quick action shows;
     * preparePull brings them back.
     */
    public final void finishPullLeft() {
        if (Utilities.IS_OS14_LAUNCHER) {
            boolean liveWallpaper = mLauncher.mBlurWallpaperProvider != null && mLauncher.mBlurWallpaperProvider.isLiveWallpaper();
            if (liveWallpaper) {
                if (mWorkspace != null && mWorkspace.mQuickAction == null) {
                    mWorkspace.setVisibility(View.GONE);
                    View pageIndicator = mLauncher.getDragLayer().findViewById(R.id.page_indicator);
                    if (pageIndicator != null) {
                        pageIndicator.setVisibility(View.GONE);
                    }
                    if (mHotseat != null) {
                        mHotseat.setVisibility(View.GONE);
                    }
                }
            }
        }
        setProgress(0);
        switchHardLayerType(false);
    }

    /**
     * Final closed state: restores the workspace, page indicator and hotseat unless a quick action
     * shows, hides the panel and sets progress 1.
     */
    public final void finishPullRight() {
        if (mWorkspace != null && mWorkspace.mQuickAction == null) {
            mWorkspace.setVisibility(View.VISIBLE);
            View pageIndicator = mLauncher.getDragLayer().findViewById(R.id.page_indicator);
            if (pageIndicator != null) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
            if (mHotseat != null) {
                mHotseat.setVisibility(View.VISIBLE);
            }
        }
        mLibraryLayout.setVisibility(View.INVISIBLE);
        setProgress(1);
        switchHardLayerType(false);
    }

    public final float getProgress() {
        return mProgress;
    }

    /**
     * Adds the displacement to the drag-start translation and clamps it to [0, range]. Starting
     * hidden at 1080 with displacement -270 gives 810, so progress 0.75. Returns false only before
     * init.
     */
    @Override
    public final boolean onDrag(float displacement, float velocity) {
        if (mLibraryLayout == null) {
            return false;
        }
        mContainerVelocity = velocity;
        float shift = displacement + mShiftStart;
        if (shift < 0) {
            shift = 0;
        } else if (shift > mShiftRange) {
            shift = mShiftRange;
        }
        PageIndicator pageIndicator = mLauncher.mWorkspace.getPageIndicator();
        if (pageIndicator != null) {
            pageIndicator.setballAlpha();
        }
        setProgress(shift / mShiftRange);
        return true;
    }

    /**
     * A fling follows its direction: leftward (negative) opens the library and rightward returns
     * to the workspace. Otherwise the nearer end wins, so translation 600 on a 1080 range is past
     * half and closes. The duration comes from the pixels still to travel toward the chosen end.
     */
    @Override
    public final void onDragEnd(float velocity, boolean fling) {
        if (mLibraryLayout == null) {
            return;
        }
        AnimatorSet animatorSet = LauncherAnimUtils.createAnimatorSet();
        float endWorkspace;
        if (fling) {
            if (velocity < 0) {
                endWorkspace = mLibraryLayout.getTranslationX();
                calculateDuration(velocity, endWorkspace);
                animateToLibrary(animatorSet);
            } else {
                endWorkspace = Math.abs(mShiftRange - mLibraryLayout.getTranslationX());
                calculateDuration(velocity, endWorkspace);
                animateToWorkspace(animatorSet);
            }
        } else if (mLibraryLayout.getTranslationX() > mShiftRange / 2) {
            endWorkspace = Math.abs(mShiftRange - mLibraryLayout.getTranslationX());
            calculateDuration(velocity, endWorkspace);
            animateToWorkspace(animatorSet);
        } else {
            endWorkspace = Math.abs(mLibraryLayout.getTranslationX());
            calculateDuration(velocity, endWorkspace);
            animateToLibrary(animatorSet);
        }
        animatorSet.start();
    }

    /**
     * Cancels any settle in flight and records the current translation, so a drag continues from
     * where the panel is, even mid-animation. It attaches the backdrop if missing: a blurred
     * bitmap for a static wallpaper, or a translucent solid color for a live wallpaper or when
     * there is no wallpaper provider.
     */
    @Override
    public final void onDragStart() {
        if (mCurrentAnimation != null) {
            mCurrentAnimation.cancel();
            mCurrentAnimation = null;
        }
        mCurrentAnimation = LauncherAnimUtils.createAnimatorSet();
        mShiftStart = mLibraryLayout.getTranslationX();

        if (mBlurView.getParent() == null && mBlurView.getVisibility() != View.VISIBLE) {
            if (mLauncher.mBlurWallpaperProvider != null && !mLauncher.mBlurWallpaperProvider.isLiveWallpaper()) {

                BitmapDrawable blur = new BitmapDrawable(mLauncher.getLauncherBlur((0x60000000)));
                mBlurView.setBackgroundDrawableNoAnimator(blur);
            } else {
                mBlurView.setBackgroundColor(0xA0000000);
            }
            mLauncher.getDragLayer().addView(mBlurView);
            mBlurView.setVisibility(View.VISIBLE);
        }
        mLibraryLayout.bringToFront();
        preparePull();
    }

    /**
     * Returns false before init, or when the library setting is off and the library was not
     * opened.
     */
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        mNoIntercept = false;
        if (mWorkspace == null) {
            return false;
        }
        if (mLibraryLayout == null) {
            return false;
        }
        if (!SettingData.getAppLibraryEnable(mLauncher) && !isOpenByGesture) {
            return false;
        }

        // A looping or small workspace, or one not at its overscroll end unless the library was
        // opened, keeps the gesture. The direction setup below still runs on down.
        if (mWorkspace.isLooper()) {
            mNoIntercept = true;
        }
        if (mWorkspace.isSmall()) {
            mNoIntercept = true;
        }

        if (!mWorkspace.overScrollEnd() && !isOpenByGesture) {
            mNoIntercept = true;
        }
        // Allowed directions on each down: idle and hidden allows only leftward (opening), and
        // idle and visible only rightward (closing). Settling near hidden allows only leftward and
        // near shown only rightward. Anywhere between allows both, with the slop skipped so a
        // touch catches the moving panel.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean ignoreSlopWhenSettling = false;
            // 1: pull to the left allowed, 2: pull to the right allowed
            int disableRecazth;
            if (mDetector.isIdleState()) {
                disableRecazth = 1;
                if (mLibraryLayout.getVisibility() == View.VISIBLE) {      // only pulling back is allowed while the library is open
                    disableRecazth = 2;
                    ignoreSlopWhenSettling = false;
                }
            } else if (isInDisallowRecatchBottomZone()) {
                disableRecazth = 1;
                ignoreSlopWhenSettling = false;
            } else if (isInDisallowRecatchTopZone()) {
                disableRecazth = 2;
            } else {
                disableRecazth = 1 | 2;
                ignoreSlopWhenSettling = true;
            }
            mDetector.setDetectableScrollConditions(disableRecazth, ignoreSlopWhenSettling);
        }
        if (mNoIntercept) {
            return false;
        }
        mDetector.onTouchEvent(ev);
        // A settle inside an edge zone is left to its animator, so at progress 0.95 the gesture is
        // not taken; otherwise it is taken once dragging or settling.
        boolean intercept = mDetector.isSettlingState() && (isInDisallowRecatchBottomZone() || isInDisallowRecatchTopZone());
        return !intercept && mDetector.isDraggingOrSettling();
    }

    /**
     * Feeds the taken gesture to the detector, which drives the drag callbacks; returns false only
     * before init.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (mWorkspace == null) {
            return false;
        }
        return mDetector.onTouchEvent(ev);
    }

    /**
     * Mirrors animateToLibrary toward progress 1, dropping a projection above 1. It clears
     * isOpenByGesture and re-enables the sliding menu right away, not at the animation's end. A
     * normal end closes the panel, resets the detector and detaches the backdrop.
     */
    public final boolean animateToWorkspace(AnimatorSet animators) {
        if (animators == null) {
            return true;
        }
        boolean pro = false;
        Interpolator interpolator;
        if (mDetector.isIdleState()) {
            preparePull();
            mAnimationDuration = 400;
            mShiftStart = mLibraryLayout.getTranslationX();
            pro = true;
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            interpolator = mScrollInterpolator;
            float container = mProgress + mContainerVelocity * 16 / mShiftRange;
            if (container <= 1.0f) {
                mProgress = container;
            }
        } else {
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            interpolator = mScrollInterpolator;
            float container = mProgress + mContainerVelocity * 16 / mShiftRange;
            if (container <= 1.0f) {
                mProgress = container;
            }
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "progress",
                mProgress, 1);
        anim.setDuration(mAnimationDuration);
        anim.setInterpolator(interpolator);
        animators.play(anim);

        animators.addListener(new AnimatorListenerAdapter() {
            boolean cancel = false;

            public void onAnimationCancel(Animator anim) {
                super.onAnimationCancel(anim);
                cancel = true;
            }

            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);
                if (!cancel) {
                    finishPullRight();
                    mCurrentAnimation = null;
                    mDetector.finishedScrolling();

                    //remove blur view
                    ViewGroup parent = (ViewGroup) mBlurView.getParent();
                    if (parent != null) {
                        parent.removeView(mBlurView);
                    }
                    mBlurView.setVisibility(View.GONE);
                }
            }
        });
        mCurrentAnimation = animators;
        isOpenByGesture = false;
        mLauncher.getSlidingMenu().setEnabled(true);
        return pro;
    }

    /**
     * Hardware layers on the panel, hotseat and current workspace page are on during a pull and
     * off when it finishes.
     */
    private void switchHardLayerType(boolean isHardLayerType) {
        int layerType = isHardLayerType ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        mLibraryLayout.setLayerType(layerType, null);

        mHotseat.setLayerType(layerType, null);
        if (mWorkspace != null) {
            View view = mWorkspace.getChildAt(mWorkspace.getCurrentPage());
            if (view != null) {
                view.setLayerType(layerType, null);
            }
        }
    }

    /**
     * Ease-out curve 1 + (t-1)^3, or 1 + (t-1)^5 after setVelocityAtZero sees more than 10 px/ms;
     * both map 0 to 0 and 1 to 1. At t 0.5 they give 0.875 and about 0.969, so the steeper curve
     * covers more ground early after a fast finger.
     */
    static final class ScrollInterpolator implements Interpolator {
        boolean mSteeper;

        public final float getInterpolation(float t) {
            float f = t - 1.0f;
            float f1 = f * f;
            if (mSteeper) {
                f1 = f * f1 * f1;
            } else {
                f1 = f * f1;
            }
            return f1 + 1.0f;
        }

        public final void setVelocityAtZero(float f) {
            mSteeper = f > 10F;
        }
    }
}
