package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the yanzhenjie SwipeRecyclerView library's SwipeMenuLayout (not served here): one
 * row of a SwipeMenuRecyclerView, its content with a menu at each side. A horizontal drag slides
 * the content and shows the menu it uncovers; on release the menu opens when more than half of it
 * shows, else closes. A tap on a menu item tells the list's b_2 listener. b() says whether a menu
 * shows, a() closes it.
 */
public class SwipeMenuLayout extends FrameLayout implements a_2 {
    private static final long ANIMATION_MS = 200;

    private final View contentView;
    private final LinearLayout leftMenuView;
    private final LinearLayout rightMenuView;
    private final SwipeMenuRecyclerView recyclerView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean dragging;
    private ValueAnimator animator;

    SwipeMenuLayout(Context context, View contentView, g leftMenu, g rightMenu, SwipeMenuRecyclerView recyclerView) {
        super(context);
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        int height = contentParams != null ? contentParams.height : LayoutParams.WRAP_CONTENT;
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        this.leftMenuView = menuView(context, leftMenu, SwipeMenuRecyclerView.LEFT_DIRECTION);
        this.rightMenuView = menuView(context, rightMenu, SwipeMenuRecyclerView.RIGHT_DIRECTION);
    }

    private LinearLayout menuView(Context context, g menu, final int direction) {
        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int index = 0; index < menu.items.size(); index++) {
            j item = menu.items.get(index);
            ImageView itemView = new ImageView(context);
            itemView.setScaleType(ImageView.ScaleType.CENTER);
            if (item.backgroundRes != 0) {
                itemView.setBackgroundResource(item.backgroundRes);
            }
            if (item.imageRes != 0) {
                itemView.setImageResource(item.imageRes);
            }
            final int menuPosition = index;
            itemView.setOnClickListener(v -> {
                b_2 listener = recyclerView.getSwipeMenuItemClickListener();
                if (listener != null) {
                    listener.a(this, recyclerView.getChildAdapterPosition(this), menuPosition, direction);
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, item.height));
        }
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.TOP));
        return menuView;
    }

    /** Whether a menu shows, wholly or in part. */
    public boolean b() {
        return getScrollX() != 0;
    }

    /** Closes the menu that shows. */
    @Override
    public void a() {
        smoothScrollTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        int leftWidth = leftMenuView.getMeasuredWidth();
        leftMenuView.layout(-leftWidth, 0, 0, height);
        rightMenuView.layout(width, 0, width + rightMenuView.getMeasuredWidth(), height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        leftMenuView.measure(unbounded, height);
        rightMenuView.measure(unbounded, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                // A tap on the content of a row with a menu showing closes the menu.
                return b() && event.getX() < getWidth() - getScrollX() && event.getX() > -getScrollX();
            case MotionEvent.ACTION_MOVE:
                return startDragIfHorizontal(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfHorizontal(event)) {
                    setPressed(false);
                    int target = downScrollX + (int) (downX - event.getX());
                    scrollTo(Math.max(-leftMenuView.getMeasuredWidth(), Math.min(rightMenuView.getMeasuredWidth(), target)), 0);
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = true;
                if (dragging) {
                    settle();
                } else if (b()) {
                    a();
                } else {
                    handled = super.onTouchEvent(event);
                }
                dragging = false;
                return handled;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        downScrollX = getScrollX();
        dragging = false;
        if (animator != null) {
            animator.cancel();
        }
    }

    private boolean startDragIfHorizontal(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        if (dx > touchSlop && dx > dy && (leftMenuView.getChildCount() > 0 || rightMenuView.getChildCount() > 0)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    /** Opens the menu that shows more than half, else closes. */
    private void settle() {
        int scrollX = getScrollX();
        int rightWidth = rightMenuView.getMeasuredWidth();
        int leftWidth = leftMenuView.getMeasuredWidth();
        if (scrollX > 0 && scrollX > rightWidth / 2) {
            smoothScrollTo(rightWidth);
        } else if (scrollX < 0 && -scrollX > leftWidth / 2) {
            smoothScrollTo(-leftWidth);
        } else {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }
}
