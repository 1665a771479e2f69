package com.model.s.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * The grid's rules: finding free cells, keeping which cells are taken, placing items in pixels,
 * pushing items aside for a dragged one and putting them back, and the outline, background and
 * ring animations its listeners run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class CellLayoutTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Frames follow the clock, so an animation is seen midway
        ShadowChoreographer.setPaused(true);
    }

    /** A countX x countY grid of 400 x 400 pixels: cells of 400 / count pixels. */
    private CellLayout grid(int countX, int countY) {
        CellLayout layout = new CellLayout(activity);
        layout.setGridSize(countX, countY);
        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 400);
        return layout;
    }

    private View add(CellLayout layout, int x, int y, int spanX, int spanY) {
        View v = new View(activity);
        ItemInfo info = new ItemInfo();
        info.cellX = x;
        info.cellY = y;
        v.setTag(info);
        assertTrue(layout.addViewToCellLayout(v, -1, View.NO_ID, new CellLayout.LayoutParams(x, y, spanX, spanY), true));
        return v;
    }

    private static CellLayout.LayoutParams lp(View v) {
        return (CellLayout.LayoutParams) v.getLayoutParams();
    }

    /** Runs the frames of the next millis ms, one at a time. */
    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void vacantCellSearchTakesTheFirstFitRowByRow() {
        CellLayout layout = grid(4, 4);
        add(layout, 0, 0, 2, 1);
        add(layout, 3, 0, 1, 1);
        int[] cell = new int[2];

        assertTrue(layout.findCellForSpan(cell, 1, 1));
        assertArrayEquals(new int[]{2, 0}, cell);
        assertTrue("no 2 x 2 place is left on the first row", layout.findCellForSpan(cell, 2, 2));
        assertArrayEquals(new int[]{0, 1}, cell);
        assertTrue(layout.getVacantCell(cell, 1));
        assertArrayEquals(new int[]{2, 0}, cell);
        assertFalse("wider than the grid", layout.findCellForSpan(null, 5, 1));
    }

    @Test
    public void rightDownSearchTakesTheLastFreeCell() {
        CellLayout layout = grid(4, 4);
        add(layout, 3, 3, 1, 1);
        int[] cell = new int[2];

        assertTrue(layout.findCellForSpanRightDown(cell));
        assertArrayEquals(new int[]{2, 3}, cell);
    }

    @Test
    public void aFullGridHasNoVacantCell() {
        CellLayout layout = grid(2, 2);
        add(layout, 0, 0, 2, 1);
        add(layout, 0, 1, 1, 1);
        assertTrue(layout.existsEmptyCell());
        add(layout, 1, 1, 1, 1);
        int[] cell = {-1, -1};

        assertFalse(layout.existsEmptyCell());
        assertFalse(layout.findCellForSpan(cell, 1, 1));
        assertFalse(layout.getVacantCell(cell, 1));
        assertFalse(layout.findCellForSpanRightDown(cell));
        assertArrayEquals(new int[]{-1, -1}, cell);
    }

    @Test
    public void itemsTakeTheirSpanAndGiveItBackWhenRemovedOrMoved() {
        CellLayout layout = grid(4, 4);
        View wide = add(layout, 1, 1, 2, 1);
        assertTrue(layout.mOccupied[1][1] && layout.mOccupied[2][1]);
        assertFalse(layout.mOccupied[3][1]);

        layout.removeView(wide);
        assertFalse(layout.mOccupied[1][1] || layout.mOccupied[2][1]);
        assertEquals(0, layout.getShortcutsAndWidgets().getChildCount());

        View icon = add(layout, 0, 0, 1, 1);
        assertTrue(layout.animateChildToPosition(icon, 3, 3, 0, 0, true, true));
        assertFalse(layout.mOccupied[0][0]);
        assertTrue(layout.mOccupied[3][3]);
        assertEquals(3, lp(icon).cellX);
        assertEquals(3, ((ItemInfo) icon.getTag()).cellY);

        layout.markCellsAsOccupiedForView(icon, layout.mTmpOccupied);
        assertTrue(layout.mTmpOccupied[3][3]);
        layout.markCellsAsOccupiedForView(new View(activity), layout.mTmpOccupied);
        assertFalse("a view not in the layout marks nothing", layout.mTmpOccupied[0][0]);

        assertFalse("a cell outside the grid", layout.addViewToCellLayout(new View(activity), -1, View.NO_ID,
                new CellLayout.LayoutParams(4, 0, 1, 1), true));
        assertEquals(1, layout.getShortcutsAndWidgets().getChildCount());

        layout.removeAllViewsInLayout();
        assertFalse(layout.mOccupied[3][3]);
        assertEquals(0, layout.getShortcutsAndWidgets().getChildCount());
    }

    @Test
    public void widgetsKeepTheirSpanAndOtherItemsTakeOneCell() {
        ItemInfo shortcut = new ItemInfo();
        shortcut.spanX = 2;
        shortcut.spanY = 3;
        CellLayout.calculateSpans(shortcut);
        assertEquals(1, shortcut.spanX);
        assertEquals(1, shortcut.spanY);

        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(8080, LauncherSettings.Favorites.ITEM_TYPE_CUSTOM_APPWIDGET);
        widget.spanX = 4;
        widget.spanY = 2;
        CellLayout.calculateSpans(widget);
        assertEquals(4, widget.spanX);
        assertEquals(2, widget.spanY);
    }

    @Test
    public void layoutParamsPlaceItemsInPixels() {
        CellLayout.LayoutParams params = new CellLayout.LayoutParams(2, 1, 2, 1);
        params.setup(100, 120, 10, 10, false, 4);
        assertEquals(220, params.x);
        assertEquals(130, params.y);
        assertEquals(210, params.width);
        assertEquals(120, params.height);

        CellLayout layout = grid(4, 4);
        View wide = add(layout, 1, 2, 2, 1);
        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 400);
        assertEquals(new Rect(100, 200, 300, 300), new Rect(wide.getLeft(), wide.getTop(), wide.getRight(), wide.getBottom()));
    }

    @Test
    public void dragOverPushesTheItemInTheWayAsideAndRevertPutsItBack() {
        CellLayout layout = grid(4, 4);
        View a = add(layout, 1, 0, 1, 1);
        add(layout, 1, 1, 1, 1);
        layout.getShortcutsAndWidgets().measureChild(a);

        assertTrue(layout.performReorder(1, 0, 1, 1, null, CellLayout.MODE_DRAG_OVER));
        // Of the free cells next to it, (0, 0) comes first
        assertEquals(0, lp(a).tmpCellX);
        assertEquals(0, lp(a).tmpCellY);
        assertEquals("its own cell stays", 1, lp(a).cellX);
        assertTrue(layout.mTmpOccupied[0][0] && layout.mTmpOccupied[1][0]);
        assertFalse(layout.mOccupied[0][0]);
        idle(500);
        assertEquals(0, lp(a).x);

        layout.revertState();
        idle(500);
        assertEquals(1, lp(a).tmpCellX);
        assertEquals(100, lp(a).x);
        assertFalse(layout.mTmpOccupied[0][0]);
    }

    @Test
    public void dropPushesTheItemInTheWayForGood() {
        CellLayout layout = grid(4, 4);
        View a = add(layout, 1, 0, 1, 1);

        assertTrue(layout.performReorder(1, 0, 1, 1, null, CellLayout.MODE_ON_DROP));
        assertEquals(0, lp(a).cellX);
        assertEquals(0, ((ItemInfo) a.getTag()).cellX);
        assertTrue("the dropped item's cell is kept for it", layout.mOccupied[1][0]);
        layout.revertState();
        idle(500);
        assertEquals(0, lp(a).cellX);
        assertEquals(0, lp(a).x);
    }

    @Test
    public void noReorderWithoutRoom() {
        CellLayout layout = grid(2, 1);
        View a = add(layout, 0, 0, 1, 1);
        View b = add(layout, 1, 0, 1, 1);

        assertFalse(layout.performReorder(0, 0, 1, 1, null, CellLayout.MODE_DRAG_OVER));
        assertFalse("outside the grid", layout.performReorder(1, 0, 2, 1, null, CellLayout.MODE_DRAG_OVER));
        assertEquals(0, lp(a).tmpCellX);
        assertEquals(1, lp(b).tmpCellX);
        // The dragged item's own cell is free for the one in the way
        assertTrue(layout.performReorder(0, 0, 1, 1, b, CellLayout.MODE_DRAG_OVER));
        assertEquals(1, lp(a).tmpCellX);
    }

    @Test
    public void hintNudgesTheItemTowardsWhereItWouldGoThenTheDragOverMovesIt() {
        CellLayout layout = grid(4, 4);
        View a = add(layout, 1, 0, 1, 1);
        layout.getShortcutsAndWidgets().measureChild(a);

        assertTrue(layout.performReorder(1, 0, 1, 1, null, CellLayout.MODE_SHOW_REORDER_HINT));
        idle(150);
        assertTrue("towards (0, 0), on its left", a.getTranslationX() < 0f);
        assertEquals(0f, a.getTranslationY(), 0.01f);
        assertEquals(1, lp(a).tmpCellX);
        assertEquals(100, lp(a).x);

        // The item comes to rest, then moves
        assertTrue(layout.performReorder(1, 0, 1, 1, null, CellLayout.MODE_DRAG_OVER));
        idle(500);
        assertEquals(0f, a.getTranslationX(), 0f);
        assertEquals(0, lp(a).x);
    }

    @Test
    public void dragOutlineFadesInOverItsCellsAndOutOnExit() {
        CellLayout layout = grid(4, 4);
        Bitmap outline = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);

        layout.visualizeDropLocation(outline, 1, 1, 1, 1);
        idle(1000);
        int shown = -1;
        for (int i = 0; i < layout.mDragOutlines.length; i++) {
            if (layout.mDragOutlineAlphas[i] > 0f) {
                shown = i;
            }
        }
        assertEquals(new Rect(140, 140, 160, 160), layout.mDragOutlines[shown]);
        assertEquals(128f, layout.mDragOutlineAlphas[shown], 0.5f);

        layout.onDragExit();
        idle(1000);
        assertEquals(0f, layout.mDragOutlineAlphas[shown], 0f);
    }

    @Test
    public void backgroundFadesOutFromItsAlpha() {
        CellLayout layout = new CellLayout(activity);
        activity.setContentView(layout);
        layout.setBackgroundAlpha(0.5f);
        assertEquals(0.5f, layout.mBackgroundAlpha, 0f);

        layout.setBackgroundAlphaWithAnim();
        idle(100);
        assertTrue(layout.mBackgroundAlpha > 0f && layout.mBackgroundAlpha < 0.5f);
        idle(1000);
        assertEquals(0f, layout.mBackgroundAlpha, 0f);
    }

    @Test
    public void ringIsShownOverTheFirstCellThenRemoved() {
        CellLayout layout = grid(4, 4);
        layout.addRingViewToCellLayoutAndAnimation();
        View ring = layout.getShortcutsAndWidgets().getChildAt(0, 0);
        assertTrue(ring instanceof SearchRingView);
        assertFalse("it takes no cell", layout.mOccupied[0][0]);

        idle(4000);
        assertNull(ring.getParent());
    }

    @Test
    public void touchDownTagsTheLayoutWithTheItemUnderIt() {
        CellLayout layout = grid(4, 4);
        View a = add(layout, 1, 0, 1, 1);
        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 400);

        layout.onInterceptTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 150, 50, 0));
        assertSame(a, ((CellLayout.CellInfo) layout.getTag()).cell);
        layout.onInterceptTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 350, 350, 0));
        assertNull(((CellLayout.CellInfo) layout.getTag()).cell);
    }
}
