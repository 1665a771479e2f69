package com.model.s.launcher;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Moves the focus among icons with the arrow keys of a keyboard or D-pad.
 */
public class FocusHelper {

    /** The focus direction of an arrow key, or 0 for other keys. */
    private static int directionOf(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            default:
                return 0;
        }
    }

    /** The nearest PagedView above the view, or null. */
    private static PagedView findPagedView(View v) {
        ViewParent parent = v.getParent();
        while (parent != null && !(parent instanceof PagedView)) {
            parent = parent.getParent();
        }
        return (PagedView) parent;
    }

    /** The page of the paged view that holds the view. */
    private static View findPage(PagedView pagedView, View v) {
        View page = v;
        while (page.getParent() != pagedView) {
            page = (View) page.getParent();
        }
        return page;
    }

    /**
     * Going left from the first column or right from the last one: the next page that way turns
     * in, and its last (going left) or first (going right) icon takes the focus.
     */
    private static View focusOnNeighbourPage(View v, int direction) {
        final PagedView pagedView = findPagedView(v);
        if (pagedView == null) {
            return null;
        }
        final int index = pagedView.indexOfChild(findPage(pagedView, v));
        final int newIndex = direction == View.FOCUS_LEFT ? index - 1 : index + 1;
        if (newIndex < 0 || newIndex >= pagedView.getChildCount()) {
            return null;
        }
        final View newPage = pagedView.getPageAt(newIndex);
        final java.util.ArrayList<View> focusables = newPage.getFocusables(direction);
        if (focusables.isEmpty()) {
            return null;
        }
        pagedView.snapToPage(newIndex);
        return direction == View.FOCUS_LEFT ? focusables.get(focusables.size() - 1) : focusables.get(0);
    }

    /**
     * An arrow key on an icon of a drawer or edit-mode page: the focus goes to the nearest icon
     * that way on the page, or on to the next page at its side. The arrow keys are always taken.
     */
    public static boolean handleAppsCustomizeKeyEvent(View v, int keyCode, KeyEvent e) {
        final int direction = directionOf(keyCode);
        if (direction == 0 || !(v.getParent() instanceof ViewGroup)) {
            return false;
        }
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            View next = FocusFinder.getInstance().findNextFocus((ViewGroup) v.getParent(), v, direction);
            if (next == null && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
                next = focusOnNeighbourPage(v, direction);
            }
            if (next != null) {
                next.requestFocus();
                v.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
            }
        }
        return true;
    }

    /**
     * An arrow key on an icon of an open folder: the focus goes to the nearest icon that way in
     * the folder (its name included), or on to the folder's next page at its side. The focus
     * does not leave the folder.
     */
    public static boolean handleFolderKeyEvent(View v, int keyCode, KeyEvent e) {
        final int direction = directionOf(keyCode);
        if (direction == 0) {
            return false;
        }
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            ViewParent parent = v.getParent();
            while (parent != null && !(parent instanceof Folder)) {
                parent = parent.getParent();
            }
            final ViewGroup root = parent != null ? (ViewGroup) parent : (ViewGroup) v.getParent();
            View next = root == null ? null : FocusFinder.getInstance().findNextFocus(root, v, direction);
            if (next == null && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
                next = focusOnNeighbourPage(v, direction);
            }
            if (next != null) {
                next.requestFocus();
                v.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
            }
        }
        return true;
    }
}
