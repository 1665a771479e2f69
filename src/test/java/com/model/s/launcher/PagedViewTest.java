package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.pagetransforms.PageTransform;
import com.android.pagetransforms.ShrinkTransform;
import com.model.s10.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagedViewTest {

    /** Three pages; applies a page transform the way the workspace does, on each scroll. */
    static class Pages extends PagedView {
        PageTransform transform;

        Pages(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void screenScrolled(int screenCenter) {
            super.screenScrolled(screenCenter);
            if (transform != null) {
                transform.transformPage(this, screenCenter);
            }
        }
    }

    private Activity activity;
    private Pages pages;
    private PageIndicator indicator;
    private int width;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        indicator = new PageIndicator(activity);
        indicator.setId(R.id.page_indicator);
        pages = new Pages(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pageIndicator, "@id/page_indicator").build());
        for (int i = 0; i < 3; i++) {
            pages.addView(new View(activity), new PagedView.LayoutParams(-1, -1));
        }
        root.addView(pages, new FrameLayout.LayoutParams(-1, -1));
        root.addView(indicator, new FrameLayout.LayoutParams(-1, -2));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        width = pages.getWidth();
    }

    static void touch(ViewGroup view, int action, float x, float y, long downTime, long time) {
        MotionEvent ev = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** A finger moving from {@code fromX} by {@code dx} in {@code ms} ms, then lifted or cancelled. */
    static void drag(ViewGroup view, float fromX, float dx, float dy, long ms, int endAction) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, fromX, y, t, t);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + dx * i / 10, y + dy * i / 10, t, t + ms * i / 10);
        }
        if (endAction >= 0) {
            touch(view, endAction, fromX + dx, y + dy, t, t + ms);
        }
    }

    /** Lets the snap run to its end. */
    static void settle(PagedView view) {
        for (int i = 0; i < 200 && (!view.mScroller.isFinished() || view.mNextPage != PagedView.INVALID_PAGE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    private int activeMarker() {
        int active = -1;
        for (int i = 0; i < indicator.mMarkers.size(); i++) {
            ImageView marker = (ImageView) indicator.mMarkers.get(i);
            if (shadowOf(marker.getDrawable()).getCreatedFromResId() == R.drawable.ic_pageindicator_current) {
                assertEquals("one active marker", -1, active);
                active = i;
            }
        }
        return active;
    }

    @Test
    public void dragPastThresholdTurnsThePageAndTheIndicatorFollows() {
        assertEquals(3, indicator.mMarkers.size());
        assertEquals(0, activeMarker());

        drag(pages, width * 0.8f, -width * 0.5f, 0, 1000, MotionEvent.ACTION_UP);
        settle(pages);
        assertEquals(1, pages.getCurrentPage());
        assertEquals(width, pages.getScrollX());
        assertEquals(1, activeMarker());

        drag(pages, width * 0.2f, width * 0.5f, 0, 1000, MotionEvent.ACTION_UP);
        settle(pages);
        assertEquals(0, pages.getCurrentPage());
        assertEquals(0, activeMarker());
    }

    @Test
    public void flingTurnsThePageAShortSlowDragSnapsBack() {
        drag(pages, width * 0.6f, -width * 0.15f, 0, 40, MotionEvent.ACTION_UP);
        settle(pages);
        assertEquals(1, pages.getCurrentPage());

        drag(pages, width * 0.6f, -width * 0.2f, 0, 1500, MotionEvent.ACTION_UP);
        settle(pages);
        assertEquals(1, pages.getCurrentPage());
        assertEquals(width, pages.getScrollX());
    }

    @Test
    public void cancelledDragSnapsToTheNearestPage() {
        drag(pages, width * 0.9f, -width * 0.7f, 0, 1000, MotionEvent.ACTION_CANCEL);
        settle(pages);
        assertEquals(1, pages.getCurrentPage());

        drag(pages, width * 0.5f, -width * 0.3f, 0, 1000, MotionEvent.ACTION_CANCEL);
        settle(pages);
        assertEquals(1, pages.getCurrentPage());
    }

    @Test
    public void firstAndLastPagesHoldAndOverscrollIsDamped() {
        drag(pages, width * 0.1f, width * 0.5f, 0, 1000, -1);
        assertTrue(pages.getScrollX() < 0);
        assertTrue(pages.getScrollX() > -width * 0.2f);
        long t = SystemClock.uptimeMillis();
        touch(pages, MotionEvent.ACTION_UP, width * 0.6f, 10, t, t);
        settle(pages);
        assertEquals(0, pages.getCurrentPage());
        assertEquals(0, pages.getScrollX());

        pages.setCurrentPage(2);
        drag(pages, width * 0.9f, -width * 0.3f, 0, 40, MotionEvent.ACTION_UP);
        settle(pages);
        assertEquals(2, pages.getCurrentPage());
        assertEquals(2 * width, pages.getScrollX());
    }

    @Test
    public void snapToPageMovesThereWithinThePages() {
        pages.snapToPage(2);
        assertEquals(2, activeMarker());
        settle(pages);
        assertEquals(2, pages.getCurrentPage());
        assertEquals(2 * width, pages.getScrollX());

        pages.snapToPage(7, 300);
        settle(pages);
        assertEquals(2, pages.getCurrentPage());
        pages.snapToPage(0, 0, true);
        assertEquals(0, pages.getCurrentPage());
        assertEquals(0, pages.getScrollX());
    }

    @Test
    public void transformFollowsTheScroll() {
        pages.transform = new ShrinkTransform(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, pages.getHeight(), Bitmap.Config.ARGB_8888));
        drag(pages, width * 0.8f, -width * 0.5f, 0, 1000, -1);
        pages.draw(canvas);
        float progress = pages.getScrollX() / (float) width;
        assertTrue(progress > 0.3f);
        assertEquals(1 - 0.2f * progress, pages.getPageAt(0).getScaleX(), 0.01f);
        assertEquals(1 - 0.2f * (1 - progress), pages.getPageAt(1).getScaleX(), 0.01f);
        assertEquals(0.8f, pages.getPageAt(2).getScaleX(), 0.01f);

        long t = SystemClock.uptimeMillis();
        touch(pages, MotionEvent.ACTION_UP, width * 0.3f, 10, t, t);
        settle(pages);
        pages.draw(canvas);
        assertEquals(0.8f, pages.getPageAt(0).getScaleX(), 0.01f);
        assertEquals(1.0f, pages.getPageAt(1).getScaleX(), 0.01f);
        assertEquals(1.0f, pages.getPageAt(1).getAlpha(), 0.01f);
    }

    @Test
    public void tappedIndicatorOpensThePageUnlessItIsNormal() {
        long t = SystemClock.uptimeMillis();
        float x = indicator.getWidth() - 5;
        touch(indicator, MotionEvent.ACTION_DOWN, x, 5, t, t);
        touch(indicator, MotionEvent.ACTION_UP, x, 5, t, t + 50);
        settle(pages);
        assertEquals(2, pages.getCurrentPage());
        assertEquals(2, activeMarker());

        indicator.mMarkers.get(0).performClick();
        settle(pages);
        assertEquals(0, pages.getCurrentPage());

        indicator.setmIndicatorType(PageIndicator.TYPE_NORMAL);
        indicator.mMarkers.get(1).performClick();
        touch(indicator, MotionEvent.ACTION_DOWN, x, 5, t, t);
        touch(indicator, MotionEvent.ACTION_UP, x, 5, t, t + 50);
        settle(pages);
        assertEquals(0, pages.getCurrentPage());

        indicator.animateVisibility(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, indicator.getVisibility());
    }

    /** Pages with content filled by syncPageItems. */
    static class Filled extends PagedView {
        final List<Integer> synced = new ArrayList<>();

        Filled(Context context) {
            super(context);
        }

        @Override
        public void syncPages() {
            removeAllViews();
            for (int i = 0; i < 5; i++) {
                addView(new PagedViewCellLayout(getContext()), new PagedView.LayoutParams(-1, -1));
            }
        }

        @Override
        public void syncPageItems(int page, boolean immediate) {
            synced.add(page);
            ((ViewGroup) getPageAt(page)).addView(new View(getContext()));
        }
    }

    @Test
    public void onlyThePagesAroundTheCurrentOneHoldTheirItems() {
        Filled filled = new Filled(activity);
        activity.setContentView(filled);
        shadowOf(Looper.getMainLooper()).idle();
        filled.invalidatePageData();
        assertEquals(0, filled.getChildCount());

        filled.setDataIsReady();
        filled.invalidatePageData(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 1), filled.synced);

        filled.snapToPage(3);
        settle(filled);
        assertEquals(List.of(0, 1, 2, 3, 4), filled.synced);
        assertEquals(0, ((ViewGroup) filled.getPageAt(0)).getChildCount());
        assertEquals(1, ((ViewGroup) filled.getPageAt(4)).getChildCount());
    }
    @Test
    public void dockSwipesAcrossItsPagesAreGesturesAndAVerticalDockPagesDown() {
        GesturePagedView dock = new GesturePagedView(activity) {
        };
        for (int i = 0; i < 2; i++) {
            dock.addView(new View(activity), new PagedView.LayoutParams(-1, -1));
        }
        activity.setContentView(dock);
        shadowOf(Looper.getMainLooper()).idle();
        int height = dock.getHeight();

        drag(dock, width / 2f, 0, -height * 0.3f, 300, -1);
        assertEquals(GesturePagedView.TOUCH_STATE_GESTURE, dock.mTouchState);
        long t = SystemClock.uptimeMillis();
        touch(dock, MotionEvent.ACTION_UP, width / 2f, 10, t, t);
        settle(dock);
        assertEquals(0, dock.getCurrentPage());
        assertEquals(PagedView.TOUCH_STATE_REST, dock.mTouchState);

        dock.mVertical = true;
        dock.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        drag(dock, width / 2f, 0, -height * 0.45f, 1000, MotionEvent.ACTION_UP);
        settle(dock);
        assertEquals(1, dock.getCurrentPage());
        assertEquals(height, dock.getScrollY());
        assertEquals(0, dock.getScrollX());
    }

    static class Draggable extends PagedViewWithDraggableItems {
        final List<View> dragged = new ArrayList<>();

        Draggable(Context context) {
            super(context);
        }

        @Override
        protected boolean beginDragging(View v) {
            if (!super.beginDragging(v)) {
                return false;
            }
            dragged.add(v);
            return true;
        }
    }

    @Test
    public void itemsArePickedUpByAnUpwardPullNotByPaging() {
        Draggable view = new Draggable(activity);
        View item = new View(activity);
        item.setOnTouchListener(view);
        item.setOnLongClickListener(view);
        for (int i = 0; i < 2; i++) {
            FrameLayout page = new FrameLayout(activity);
            if (i == 0) {
                page.addView(item, new FrameLayout.LayoutParams(-1, -1));
            }
            view.addView(page, new PagedView.LayoutParams(-1, -1));
        }
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        drag(view, width * 0.8f, -width * 0.5f, 0, 1000, MotionEvent.ACTION_UP);
        settle(view);
        assertEquals(1, view.getCurrentPage());
        assertTrue(view.dragged.isEmpty());

        view.setCurrentPage(0);
        drag(view, width / 2f, 0, -view.getHeight() * 0.3f, 300, -1);
        assertEquals(List.of(item), view.dragged);
        assertFalse(view.onLongClick(item));
        assertEquals(0, view.getCurrentPage());
    }

    @Test
    public void shortPressGoesToOneWidgetAtATime() {
        List<String> heard = new ArrayList<>();
        FrameLayout root = new FrameLayout(activity);
        PagedViewWidget[] widgets = new PagedViewWidget[2];
        for (int i = 0; i < 2; i++) {
            final String name = "widget" + i;
            widgets[i] = new PagedViewWidget(activity);
            widgets[i].mShortPressListener = new PagedViewWidget.ShortPressListener() {
                @Override
                public void onShortPress(View v) {
                    heard.add("press " + name);
                }

                @Override
                public void cleanUpShortPress() {
                    heard.add("clean up " + name);
                }
            };
            root.addView(widgets[i], new FrameLayout.LayoutParams(100, 100));
        }
        activity.setContentView(root);
        long t = SystemClock.uptimeMillis();
        touch(widgets[0], MotionEvent.ACTION_DOWN, 5, 5, t, t);
        touch(widgets[0], MotionEvent.ACTION_UP, 5, 5, t, t + 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(heard.isEmpty());

        touch(widgets[0], MotionEvent.ACTION_DOWN, 5, 5, t, t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(widgets[1], MotionEvent.ACTION_DOWN, 5, 5, t, t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(widgets[0], MotionEvent.ACTION_UP, 5, 5, t, t);
        assertEquals(List.of("press widget0", "clean up widget0"), heard);

        PagedViewWidget.resetShortPressTarget();
        touch(widgets[1], MotionEvent.ACTION_DOWN, 5, 5, t, t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("press widget1", heard.get(2));
    }
}
