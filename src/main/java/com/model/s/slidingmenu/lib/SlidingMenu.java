package com.model.s.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the content, on its left. The content slides right to show it: dragged by a
 * horizontal swipe, or moved by showMenu, showContent and toggle. The menu is as wide as this view less
 * the behind offset, and it moves scroll-scale times as fast as the content.
 * <p>
 * Where a swipe may start is set by the touch modes: while the menu is closed by the above mode (from the
 * left edge, within the margin threshold; anywhere; or nowhere), while it is open by the behind mode
 * (anywhere; only on the content left showing beside it; or nowhere). Nothing slides while sliding is
 * disabled or this view is disabled.
 * <p>
 * The scrolled listener hears the content's scroll position each time it moves: 0 when closed, minus the
 * menu's width when open. The opened and closed listeners hear when the menu comes to rest open or closed.
 */
public class SlidingMenu extends ViewGroup {

    /** A swipe starts only within the margin threshold of the left edge. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** A swipe starts anywhere. */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** No swipe moves the menu. */
    public static final int TOUCHMODE_NONE = 2;

    /** Longest time a slide takes, for a menu's full width. */
    private static final int MAX_SETTLE_DURATION = 300;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    public interface OnScrolledListener {
        void onScrolled(float contentScrollX);
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private final int minFlingVelocity;

    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;
    private int marginThreshold;
    private int behindOffset;
    private float scrollScale;
    private boolean slidingEnabled = true;

    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;
    private OnScrolledListener scrolledListener;

    /** The side the menu is at, or moving to. */
    private boolean menuShowing;
    /** The side the menu last came to rest at; the listeners hear when it changes. */
    private boolean restOpen;
    /** How far the content is moved right, from 0 to the menu's width. */
    private float offset;
    private ValueAnimator settle;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float dragStartOffset;
    private boolean touchAllowed;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind);
        addView(above);
        behind.setVisibility(INVISIBLE);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /** The view shown behind the content. */
    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view that slides aside to show the menu. */
    public void setContent(View content) {
        above.removeAllViews();
        above.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setTouchModeBehind(int mode) {
        touchModeBehind = mode;
    }

    /** How far from the left edge a swipe may start in TOUCHMODE_MARGIN, in pixels. */
    public void setTouchmodeMarginThreshold(int pixels) {
        marginThreshold = pixels;
    }

    /**
     * How much of the content stays in sight when the menu is open: the dimension offsetRes when it isn't
     * 0, else offsetPixels.
     */
    public void setBehindOffset(int offsetRes, int offsetPixels) {
        behindOffset = offsetRes != 0 ? getResources().getDimensionPixelSize(offsetRes) : offsetPixels;
        requestLayout();
    }

    /** How fast the menu moves against the content: 0 keeps it still, 1 moves it along with the content. */
    public void setBehindScrollScale(float scale) {
        scrollScale = scale;
        moveTo(offset);
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public void setOnScrolledListener(OnScrolledListener listener) {
        scrolledListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        slideTo(true, animate);
    }

    public void showContent(boolean animate) {
        slideTo(false, animate);
    }

    public void toggle() {
        slideTo(!menuShowing, true);
    }

    private int behindWidth() {
        return Math.max(0, getMeasuredWidth() - behindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        behind.measure(MeasureSpec.makeMeasureSpec(behindWidth(), MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        above.layout(0, 0, r - l, b - t);
        behind.layout(0, 0, behindWidth(), b - t);
        if (!dragging && settle == null) {
            // A new size or offset, or a show before the first layout: the menu goes where it belongs.
            moveTo(menuShowing ? behindWidth() : 0);
            arrive();
        }
    }

    private void moveTo(float x) {
        boolean moved = x != offset;
        offset = x;
        above.setTranslationX(x);
        behind.setTranslationX((x - behindWidth()) * scrollScale);
        behind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
        if (moved && scrolledListener != null) {
            scrolledListener.onScrolled(-x);
        }
    }

    private void arrive() {
        if (restOpen == menuShowing) {
            return;
        }
        restOpen = menuShowing;
        if (restOpen) {
            if (openedListener != null) {
                openedListener.onOpened();
            }
        } else if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    private void slideTo(boolean open, boolean animate) {
        menuShowing = open;
        if (settle != null) {
            ValueAnimator running = settle;
            settle = null;
            running.cancel();
        }
        if (getWidth() == 0) {
            // Not laid out yet: onLayout puts the menu there.
            return;
        }
        float target = open ? behindWidth() : 0;
        if (!animate || target == offset) {
            moveTo(target);
            arrive();
            return;
        }
        settle = ValueAnimator.ofFloat(offset, target);
        settle.setDuration((long) (MAX_SETTLE_DURATION * Math.abs(target - offset) / Math.max(1, behindWidth())));
        settle.addUpdateListener(animation -> moveTo((Float) animation.getAnimatedValue()));
        settle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (settle == animation) {
                    settle = null;
                    arrive();
                }
            }
        });
        settle.start();
    }

    /** Whether a touch at x may move the menu, as the touch mode of the side it is on says. */
    private boolean touchAllowed(float x) {
        int mode = menuShowing ? touchModeBehind : touchModeAbove;
        switch (mode) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                return menuShowing ? onContent(x) : x < marginThreshold;
            default:
                return false;
        }
    }

    /** Whether x falls on the content left showing beside the open menu. */
    private boolean onContent(float x) {
        return x >= offset;
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        touchAllowed = touchAllowed(downX);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.clear();
    }

    /** Starts a drag once the finger has moved far enough sideways, toward the other side. */
    private void checkSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        boolean toward = menuShowing ? dx < 0 : dx > 0;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && toward) {
            dragging = true;
            downX = ev.getX();
            if (settle != null) {
                ValueAnimator running = settle;
                settle = null;
                running.cancel();
            }
            dragStartOffset = offset;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
            // A vertical swipe, or one away from the menu: it belongs to the views below.
            touchAllowed = false;
        }
    }

    private void endTouch() {
        dragging = false;
        touchAllowed = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                velocityTracker.addMovement(ev);
                // The content beside the open menu takes no touches of its own.
                return touchAllowed && menuShowing && onContent(downX);
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                if (touchAllowed && !dragging) {
                    checkSwipe(ev);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    endTouch();
                }
                return false;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled || !isEnabled()) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // No view below took the touch, or it landed on the content beside the open menu.
            startTouch(ev);
            velocityTracker.addMovement(ev);
            return touchAllowed;
        }
        if (velocityTracker == null) {
            return false;
        }
        velocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (touchAllowed && !dragging) {
                    checkSwipe(ev);
                }
                if (dragging) {
                    moveTo(Math.max(0, Math.min(behindWidth(), dragStartOffset + ev.getX() - downX)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    boolean open = Math.abs(velocity) > minFlingVelocity ? velocity > 0 : offset > behindWidth() / 2f;
                    endTouch();
                    slideTo(open, true);
                } else {
                    if (touchAllowed && menuShowing && onContent(downX)) {
                        // A tap on the content beside the menu closes it.
                        slideTo(false, true);
                    }
                    endTouch();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                endTouch();
                if (wasDragging) {
                    slideTo(menuShowing, true);
                }
                break;
        }
        return true;
    }
}
