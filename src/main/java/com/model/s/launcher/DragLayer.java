package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.model.s.launcher.util.TouchController;

import java.util.ArrayList;

/**
 * The launcher's root view, over which items are dragged. It takes each touch before its
 * children: to resize a widget's frame, to close an open folder touched outside, and for the
 * DragController and the other touch controllers, which take a whole gesture once they intercept
 * it. Drag views and the animations that carry them to their places run here, and it hands the
 * window's insets to its children.
 */
public class DragLayer extends FrameLayout {
    /** animateView: the view goes when the animation ends. */
    public static final int ANIMATION_END_DISAPPEAR = 0;
    /** animateView: the view fades out after the animation. */
    public static final int ANIMATION_END_FADE_OUT = 1;
    /** animateView: the view stays where the animation left it. */
    public static final int ANIMATION_END_REMAIN_VISIBLE = 2;

    private static final int DROP_ANIM_MIN_DURATION = 100;
    private static final int DROP_ANIM_MAX_DURATION = 500;
    private static final int FADE_OUT_DURATION = 150;

    private DragController mDragController;
    private Launcher mLauncher;
    private TouchController[] mControllers = new TouchController[0];
    private TouchController mActiveController;

    private final Rect mHitRect = new Rect();
    private final Rect mInsets = new Rect();

    private final ArrayList<AppWidgetResizeFrame> mResizeFrames = new ArrayList<AppWidgetResizeFrame>();
    private AppWidgetResizeFrame mCurrentResizeFrame;
    private int mXDown;
    private int mYDown;

    private ValueAnimator mDropAnim = null;
    private ValueAnimator mFadeOutAnim = null;
    private DragView mDropView = null;
    private View mAnchorView = null;
    private int mAnchorViewInitialScrollX = 0;

    private TouchCompleteListener mTouchCompleteListener;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children that overlap are drawn in the order they were added
        setMotionEventSplittingEnabled(false);
        setChildrenDrawingOrderEnabled(false);
    }

    /**
     * Joins the layer to the launcher and its drag controller; the other controllers (the app
     * library's pull) are offered each touch after the drag controller.
     */
    public void setup(Launcher launcher, DragController controller, TouchController... controllers) {
        mLauncher = launcher;
        mDragController = controller;
        mControllers = controllers;
        controller.setDragLayer(this);
    }

    /** Told when the gesture under way ends (a widget that waits for a long press). */
    public interface TouchCompleteListener {
        void onTouchComplete();
    }

    public void setTouchCompleteListener(TouchCompleteListener listener) {
        mTouchCompleteListener = listener;
    }

    /** A child placed by its own x and y (customPosition) instead of by the frame's gravity. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final ViewGroup.LayoutParams flp = child.getLayoutParams();
            if (flp instanceof LayoutParams) {
                final LayoutParams lp = (LayoutParams) flp;
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    // ---- insets ----

    /** The window's insets (status and navigation bars) the children were given. */
    public Rect getInsets() {
        return mInsets;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            setInsets(getChildAt(i), insets, mInsets);
        }
        mInsets.set(insets);
        // The children are placed from here on
        return true;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setInsets(child, mInsets, new Rect());
    }

    /**
     * An Insettable child takes the insets itself; any other child's margins move by the change
     * from the insets it had.
     */
    private void setInsets(View child, Rect newInsets, Rect oldInsets) {
        if (child instanceof Insettable) {
            ((Insettable) child).setInsets(newInsets);
        } else if (!newInsets.equals(oldInsets) && child.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            final FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) child.getLayoutParams();
            flp.topMargin += newInsets.top - oldInsets.top;
            flp.leftMargin += newInsets.left - oldInsets.left;
            flp.rightMargin += newInsets.right - oldInsets.right;
            flp.bottomMargin += newInsets.bottom - oldInsets.bottom;
            child.setLayoutParams(flp);
        }
    }

    /**
     * Puts the launcher's status bar clone back on top of the other children (after a panel was
     * added over it).
     */
    public void reAddTopView() {
        final View top = mLauncher != null ? mLauncher.statusBar : null;
        if (top != null && top.getParent() == this) {
            removeView(top);
            addView(top);
        }
    }

    // ---- touches ----

    private boolean handleTouchDown(MotionEvent ev, boolean intercept) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        for (AppWidgetResizeFrame frame : mResizeFrames) {
            frame.getHitRect(mHitRect);
            if (mHitRect.contains(x, y) && frame.beginResizeIfPointInRegion(x - frame.getLeft(), y - frame.getTop())) {
                mCurrentResizeFrame = frame;
                mXDown = x;
                mYDown = y;
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }

        if (intercept && mLauncher != null && mLauncher.mWorkspace != null) {
            final Folder folder = mLauncher.mWorkspace.getOpenFolder();
            if (folder != null) {
                // A touch off the name being edited ends the editing; one off the folder closes it
                if (folder.mFolderName != null && folder.mFolderName.isFocused()
                        && !isEventOverView(folder.mFolderName, ev)) {
                    folder.doneEditingFolderName();
                    return true;
                }
                if (!isEventOverView(folder, ev)) {
                    mLauncher.closeFolder();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (handleTouchDown(ev, true)) {
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchComplete();
        }
        clearAllResizeFrames();

        if (action == MotionEvent.ACTION_DOWN) {
            mActiveController = null;
        }
        if (mDragController != null && mDragController.onInterceptTouchEvent(ev)) {
            mActiveController = mDragController;
            return true;
        }
        for (TouchController controller : mControllers) {
            if (controller != null && controller.onInterceptTouchEvent(ev)) {
                mActiveController = controller;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            if (handleTouchDown(ev, false)) {
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchComplete();
        }

        if (mCurrentResizeFrame != null) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    mCurrentResizeFrame.visualizeResizeForDelta(x - mXDown, y - mYDown);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mCurrentResizeFrame.visualizeResizeForDelta(x - mXDown, y - mYDown);
                    mCurrentResizeFrame.onTouchUp();
                    mCurrentResizeFrame = null;
                    break;
            }
            return true;
        }
        if (mActiveController != null) {
            return mActiveController.onTouchEvent(ev);
        }
        return mDragController != null && mDragController.onTouchEvent(ev);
    }

    private void touchComplete() {
        if (mTouchCompleteListener != null) {
            mTouchCompleteListener.onTouchComplete();
        }
        mTouchCompleteListener = null;
    }

    /** Whether the touch ev (in this layer's coordinates) is over the view, a descendant of it. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        getDescendantRectRelativeToSelf(view, mHitRect);
        return mHitRect.contains((int) ev.getX(), (int) ev.getY());
    }

    // ---- coordinates ----

    /**
     * Maps coord from the descendant's coordinates into this layer's, through each view's
     * position, scroll and transform; returns the descendant's total scale.
     */
    public float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        final float[] pt = {coord[0], coord[1]};
        float scale = 1.0f;
        View v = descendant;
        while (v != this && v != null) {
            v.getMatrix().mapPoints(pt);
            scale *= v.getScaleX();
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            final Object parent = v.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            v = (View) parent;
            pt[0] -= v.getScrollX();
            pt[1] -= v.getScrollY();
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /** Where the child's top left is in this layer; returns its total scale. */
    public float getLocationInDragLayer(View child, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        return getDescendantCoordRelativeToSelf(child, loc);
    }

    /** The descendant's bounds in this layer's coordinates; returns its total scale. */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        final int[] coord = {0, 0};
        final float scale = getDescendantCoordRelativeToSelf(descendant, coord);
        r.set(coord[0], coord[1], (int) (coord[0] + scale * descendant.getMeasuredWidth()),
                (int) (coord[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    /** Maps coord from this layer's coordinates into the descendant's. */
    public void mapCoordInSelfToDescendent(View descendant, int[] coord) {
        Utilities.mapCoordInSelfToDescendent(descendant, this, coord);
    }

    /**
     * Where the view, a child of this layer, is laid out, moved by its translation (its scale
     * left out): the box a drag view is animated from.
     */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        final int left = v.getLeft() + (int) v.getTranslationX();
        final int top = v.getTop() + (int) v.getTranslationY();
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    // ---- widget resize frames ----

    /** Puts a resize frame around the widget on the cell layout (from its long-press menu). */
    public void addResizeFrame(View widget, CellLayout cellLayout) {
        clearAllResizeFrames();
        final AppWidgetResizeFrame resizeFrame = new AppWidgetResizeFrame(getContext(), widget, cellLayout, this);
        final LayoutParams lp = new LayoutParams(-1, -1);
        lp.customPosition = true;
        addView(resizeFrame, lp);
        mResizeFrames.add(resizeFrame);
        resizeFrame.snapToWidget(false);
    }

    /** Commits and removes the resize frames (a touch elsewhere ends resizing). */
    public void clearAllResizeFrames() {
        if (!mResizeFrames.isEmpty()) {
            for (AppWidgetResizeFrame frame : mResizeFrames) {
                frame.commitResize();
                removeView(frame);
            }
            mResizeFrames.clear();
        }
    }

    // ---- drop animations ----

    /** As below, over a time the distance gives. */
    public void animateViewIntoPosition(DragView dragView, View child, Runnable onFinishAnimationRunnable,
            View anchorView) {
        animateViewIntoPosition(dragView, child, -1, onFinishAnimationRunnable, anchorView);
    }

    /**
     * Carries the drag view onto the child (just dropped into a cell), which stays hidden until
     * it arrives; duration -1 takes one from the distance. The view scrolling with anchorView (a
     * page) follows its scroll meanwhile.
     */
    public void animateViewIntoPosition(DragView dragView, final View child, int duration,
            final Runnable onFinishAnimationRunnable, View anchorView) {
        final int[] coord = new int[2];
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        final View parent = (View) child.getParent();
        if (parent instanceof ShortcutAndWidgetContainer && child.getLayoutParams() instanceof CellLayout.LayoutParams) {
            // Its new cell is not laid out yet: place it from its cell
            ((ShortcutAndWidgetContainer) parent).measureChild(child);
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            coord[0] = lp.x;
            coord[1] = lp.y;
            width = lp.width;
            height = lp.height;
        } else {
            coord[0] = child.getLeft();
            coord[1] = child.getTop();
        }
        final float scale = getDescendantCoordRelativeToSelf(parent, coord) * child.getScaleX();

        final Rect from = new Rect();
        getViewRectRelativeToSelf(dragView, from);
        // The drag view is centred on the child's box
        final int toX = coord[0] + Math.round((width * scale - dragView.getMeasuredWidth()) / 2);
        final int toY = coord[1] + Math.round((height * scale - dragView.getMeasuredHeight()) / 2);
        final Rect to = new Rect(toX, toY, toX + dragView.getMeasuredWidth(), toY + dragView.getMeasuredHeight());

        child.setVisibility(INVISIBLE);
        final Runnable onCompleteRunnable = new Runnable() {
            @Override
            public void run() {
                child.setVisibility(VISIBLE);
                if (onFinishAnimationRunnable != null) {
                    onFinishAnimationRunnable.run();
                }
            }
        };
        animateView(dragView, from, to, 1f, scale, scale, duration, new DecelerateInterpolator(1.5f), null,
                onCompleteRunnable, ANIMATION_END_DISAPPEAR, anchorView);
    }

    /**
     * Moves the view from the box from to the box to (top lefts), taking its alpha and scale to
     * the final ones, over duration ms (-1: from the distance). The motion and the alpha each
     * follow their interpolator (null: linear).
     */
    public void animateView(final DragView view, final Rect from, final Rect to, final float finalAlpha,
            final float finalScaleX, final float finalScaleY, int duration, final Interpolator motionInterpolator,
            final Interpolator alphaInterpolator, Runnable onCompleteRunnable, int animationEndStyle,
            View anchorView) {
        if (duration < 0) {
            final float dist = (float) Math.hypot(to.left - from.left, to.top - from.top);
            final float maxDist = getResources().getDisplayMetrics().widthPixels;
            duration = (int) Math.max(DROP_ANIM_MIN_DURATION, DROP_ANIM_MAX_DURATION * Math.min(1f, dist / maxDist));
        }
        final float initialAlpha = view.getAlpha();
        final float initScaleX = view.getScaleX();
        final float initScaleY = view.getScaleY();
        final ValueAnimator.AnimatorUpdateListener updateCb = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float percent = (Float) animation.getAnimatedValue();
                final float alphaPercent = alphaInterpolator == null ? percent
                        : alphaInterpolator.getInterpolation(percent);
                final float motionPercent = motionInterpolator == null ? percent
                        : motionInterpolator.getInterpolation(percent);

                // A page that scrolls under the target carries the view with it
                final int anchorAdjust = mAnchorView == null ? 0
                        : (int) (mAnchorView.getScaleX() * (mAnchorViewInitialScrollX - mAnchorView.getScrollX()));
                view.setTranslationX(from.left + (to.left - from.left) * motionPercent + anchorAdjust);
                view.setTranslationY(from.top + (to.top - from.top) * motionPercent);
                view.setScaleX(initScaleX + (finalScaleX - initScaleX) * percent);
                view.setScaleY(initScaleY + (finalScaleY - initScaleY) * percent);
                view.setAlpha(finalAlpha * alphaPercent + initialAlpha * (1 - alphaPercent));
            }
        };
        animateView(view, updateCb, duration, null, onCompleteRunnable, animationEndStyle, anchorView);
    }

    /**
     * Runs an animation of the drag view that updateCb draws; when it ends the runnable runs and
     * the view goes, fades or stays (animationEndStyle).
     */
    public void animateView(DragView view, ValueAnimator.AnimatorUpdateListener updateCb, int duration,
            TimeInterpolator interpolator, final Runnable onCompleteRunnable, final int animationEndStyle,
            View anchorView) {
        // A drop animation still running ends first, with its own view
        if (mDropAnim != null) {
            mDropAnim.cancel();
        }
        if (mFadeOutAnim != null) {
            mFadeOutAnim.cancel();
        }

        mDropView = view;
        mDropView.cancelAnimation();
        if (anchorView != null) {
            mAnchorViewInitialScrollX = anchorView.getScrollX();
        }
        mAnchorView = anchorView;

        mDropAnim = new ValueAnimator();
        mDropAnim.setInterpolator(interpolator);
        mDropAnim.setDuration(duration);
        mDropAnim.setFloatValues(0f, 1f);
        mDropAnim.addUpdateListener(updateCb);
        mDropAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }
                switch (animationEndStyle) {
                    case ANIMATION_END_DISAPPEAR:
                        clearAnimatedView();
                        break;
                    case ANIMATION_END_FADE_OUT:
                        fadeOutDragView();
                        break;
                    case ANIMATION_END_REMAIN_VISIBLE:
                    default:
                        break;
                }
            }
        });
        mDropAnim.start();
    }

    /** Ends the drop animation, if any, and removes its drag view. */
    public void clearAnimatedView() {
        if (mDropAnim != null) {
            mDropAnim.cancel();
        }
        if (mDropView != null && mDragController != null) {
            mDragController.onDeferredEndDrag(mDropView);
        } else if (mDropView != null) {
            mDropView.remove();
        }
        mDropView = null;
        mAnchorView = null;
        invalidate();
    }

    /** The drag view a drop animation is carrying (or left in place). */
    public DragView getAnimatedView() {
        return mDropView;
    }

    private void fadeOutDragView() {
        final View dropView = mDropView;
        if (dropView == null) {
            return;
        }
        mFadeOutAnim = new ValueAnimator();
        mFadeOutAnim.setDuration(FADE_OUT_DURATION);
        mFadeOutAnim.setFloatValues(0f, 1f);
        mFadeOutAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dropView.setAlpha(1 - (Float) animation.getAnimatedValue());
            }
        });
        mFadeOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mDropView == dropView) {
                    clearAnimatedView();
                }
            }
        });
        mFadeOutAnim.start();
    }
}
