package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules a drag rests on, over a drag layer with a page-wide target (as the workspace) and a
 * button at the top (as the remove target): the drag threshold, which target takes the drop, a
 * cancelled drag, a fling upwards, and turning the page at the screen's edge.
 */
@RunWith(RobolectricTestRunner.class)
public class DragControllerTest {

    private DragLayer dragLayer;
    private DragController controller;
    private Target page;
    private Button button;
    private View icon;
    private final List<String> sourceEvents = new ArrayList<String>();
    private DropTarget.DragObject completed;
    private final List<String> listenerEvents = new ArrayList<String>();
    private long downTime;

    private void place(View view, int l, int t, int r, int b) {
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(r - l, b - t);
        lp.x = l;
        lp.y = t;
        lp.customPosition = true;
        dragLayer.addView(view, lp);
    }

    /** A drop target over the part of the drag layer it is laid out in; it logs what it hears. */
    private class Target extends View implements DropTarget {
        final List<String> events = new ArrayList<String>();
        boolean enabled = true;
        boolean accepts = true;

        Target(int l, int t, int r, int b) {
            super(dragLayer.getContext());
            place(this, l, t, r, b);
        }

        @Override public boolean isDropEnabled() { return enabled; }
        @Override public void onDrop(DragObject d) {
            events.add("drop");
            d.deferDragViewCleanupPostAnimation = false;
        }
        @Override public void onDragEnter(DragObject d) { events.add("enter"); }
        @Override public void onDragOver(DragObject d) { if (!events.get(events.size() - 1).equals("over")) events.add("over"); }
        @Override public void onDragExit(DragObject d) { events.add(d.dragComplete ? "exit(complete)" : "exit"); }
        @Override public boolean acceptDrop(DragObject d) { return accepts; }
    }

    /** A drop target button (as the remove target), active for every drag; it logs what it hears. */
    private class Button extends ButtonDropTarget {
        final List<String> events = new ArrayList<String>();

        Button(int l, int t, int r, int b) {
            super(dragLayer.getContext(), null);
            place(this, l, t, r, b);
            mActive = true;
        }

        @Override public boolean isDropEnabled() { return mActive && isShown(); }
        @Override public void onDrop(DragObject d) {
            events.add("drop");
            d.deferDragViewCleanupPostAnimation = false;
        }
        @Override public void onDragEnter(DragObject d) { events.add("enter"); }
        @Override public void onDragOver(DragObject d) { if (!events.get(events.size() - 1).equals("over")) events.add("over"); }
        @Override public void onDragExit(DragObject d) { events.add(d.dragComplete ? "exit(complete)" : "exit"); }
        @Override public void onFlingToDelete(DragObject d, int x, int y, PointF vel) {
            events.add("fling");
            d.deferDragViewCleanupPostAnimation = false;
        }
        @Override public boolean acceptDrop(DragObject d) { return true; }
    }

    private final DragSource source = new DragSource() {
        @Override public boolean supportsFlingToDelete() { return true; }
        @Override public void onFlingToDeleteCompleted() { sourceEvents.add("fling completed"); }
        @Override public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
            completed = d;
            sourceEvents.add((target == page ? "page" : target == button ? "button" : String.valueOf(target))
                    + (isFlingToDelete ? " fling" : "") + (success ? " success" : " failure")
                    + (d.cancelled ? " cancelled" : ""));
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dragLayer = new DragLayer(activity, null);
        controller = new DragController(activity);
        dragLayer.setup(null, controller);
        activity.setContentView(dragLayer, new ViewGroup.LayoutParams(320, 480));

        page = new Target(0, 0, 320, 480);
        button = new Button(0, 0, 160, 60);
        icon = new View(activity);
        icon.setClickable(true);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(80, 80);
        lp.x = 100;
        lp.y = 200;
        lp.customPosition = true;
        dragLayer.addView(icon, lp);

        controller.addDropTarget(page);
        controller.addDropTarget(button);
        controller.addDragListener(new DragController.DragListener() {
            @Override public void onDragStart(DragSource s, Object info) { listenerEvents.add("start " + info); }
            @Override public void onDragEnd() { listenerEvents.add("end"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(downTime, now, action, x, y, 0);
        dragLayer.dispatchTouchEvent(ev);
        ev.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger goes down on the icon and a long press picks it up. */
    private void pickUpIcon() {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 140, 240);
        controller.startDrag(icon, Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888), source, "item",
                DragController.DRAG_ACTION_MOVE, null, 1f);
        assertTrue(controller.isDragging());
        assertEquals("the icon is hidden while its picture is dragged", View.GONE, icon.getVisibility());
        assertTrue(dragLayerHasDragView());
    }

    private boolean dragLayerHasDragView() {
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            if (dragLayer.getChildAt(i) instanceof DragView) {
                return true;
            }
        }
        return false;
    }

    private void assertDragOver() {
        assertFalse(controller.isDragging());
        assertFalse("the drag view is gone", dragLayerHasDragView());
        assertEquals(List.of("start item", "end"), listenerEvents);
    }

    @Test
    public void noTargetHearsOfTheDragBeforeItPassesTheThresholdAndAReleaseThenPutsItBack() {
        pickUpIcon();
        touch(MotionEvent.ACTION_MOVE, 142, 242);
        touch(MotionEvent.ACTION_MOVE, 143, 241);
        assertEquals(List.of(), page.events);

        touch(MotionEvent.ACTION_UP, 143, 241);
        assertEquals(List.of("null failure cancelled"), sourceEvents);
        assertTrue(completed.dragComplete);
        assertEquals(List.of(), page.events);
        assertDragOver();

        // Past the threshold the page under the finger hears of it
        listenerEvents.clear();
        sourceEvents.clear();
        pickUpIcon();
        touch(MotionEvent.ACTION_MOVE, 140, 300);
        assertEquals(List.of("enter", "over"), page.events);
    }

    @Test
    public void theLastRegisteredEnabledTargetUnderTheFingerTakesTheDrop() {
        pickUpIcon();
        touch(MotionEvent.ACTION_MOVE, 140, 300);
        touch(MotionEvent.ACTION_MOVE, 80, 30);
        touch(MotionEvent.ACTION_UP, 80, 30);
        assertEquals(List.of("enter", "over", "exit"), page.events);
        assertEquals(List.of("enter", "over", "exit(complete)", "drop"), button.events);
        assertEquals(List.of("button success"), sourceEvents);
        assertEquals("the touch, in the drag layer", 80, completed.x);
        assertEquals(30, completed.y);
        assertDragOver();

        // A target that takes no part in the drag is passed over: the page under it takes the drop
        button.setVisibility(View.GONE);
        button.events.clear();
        page.events.clear();
        sourceEvents.clear();
        listenerEvents.clear();
        pickUpIcon();
        touch(MotionEvent.ACTION_MOVE, 80, 30);
        touch(MotionEvent.ACTION_UP, 80, 30);
        assertEquals(List.of(), button.events);
        assertEquals(List.of("enter", "over", "exit(complete)", "drop"), page.events);
        assertEquals(List.of("page success"), sourceEvents);

        // A target that refuses the item leaves it to the source, and the drag view goes at once
        page.accepts = false;
        page.events.clear();
        sourceEvents.clear();
        listenerEvents.clear();
        pickUpIcon();
        touch(MotionEvent.ACTION_MOVE, 140, 300);
        touch(MotionEvent.ACTION_UP, 140, 300);
        assertEquals(List.of("enter", "over", "exit(complete)"), page.events);
        assertEquals(List.of("page failure"), sourceEvents);
        assertFalse(completed.deferDragViewCleanupPostAnimation);
        assertDragOver();
    }

    @Test
    public void aCancelledGestureCancelsTheDrag() {
        pickUpIcon();
        touch(MotionEvent.ACTION_MOVE, 140, 300);
        touch(MotionEvent.ACTION_CANCEL, 140, 300);
        assertEquals(List.of("enter", "over", "exit"), page.events);
        assertEquals(List.of("null failure cancelled"), sourceEvents);
        assertDragOver();
    }

    @Test
    public void aFastFlingUpwardsGoesToTheFlingToDeleteTarget() {
        controller.setFlingToDeleteDropTarget(button);
        pickUpIcon();
        for (int i = 1; i <= 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(MotionEvent.ACTION_MOVE, 140, 240 - 40 * i);
        }
        touch(MotionEvent.ACTION_UP, 140, 40);
        assertEquals("fling", button.events.get(button.events.size() - 1));
        assertTrue(page.events.contains("exit"));
        assertFalse(page.events.contains("drop"));
        assertEquals(List.of("button fling success"), sourceEvents);
    }

    @Test
    public void aDragRestingAtAnEdgeTurnsThePage() {
        final List<Integer> turns = new ArrayList<Integer>();
        PagedView pages = new PagedView(dragLayer.getContext()) {
            @Override
            public void snapToPage(int whichPage) {
                turns.add(whichPage);
            }
        };
        for (int i = 0; i < 3; i++) {
            pages.addView(new View(dragLayer.getContext()));
        }
        controller.setDragScroller(pages);
        pickUpIcon();
        touch(MotionEvent.ACTION_MOVE, 316, 300);
        assertEquals(List.of(), turns);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("the next page, after a moment at the right edge", List.of(1), turns);

        // Leaving the zone stops the next turn; there is no page left of the first
        touch(MotionEvent.ACTION_MOVE, 160, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(MotionEvent.ACTION_MOVE, 3, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of(1), turns);
        touch(MotionEvent.ACTION_UP, 3, 300);
        assertEquals(List.of("page success"), sourceEvents);
    }
}
