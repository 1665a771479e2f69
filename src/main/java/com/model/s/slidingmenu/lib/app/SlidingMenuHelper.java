package com.model.s.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.model.s.slidingmenu.lib.SlidingMenu;

/**
 * The part the Sliding*Activity classes share. It makes the activity's SlidingMenu, keeps in it the views
 * given to setContentView and setBehindContentView, puts it into the activity's content frame once onCreate
 * has run, closes the menu on the back key and keeps whether it was open across re-creation.
 */
final class SlidingMenuHelper {
    private static final String STATE_OPEN = "SlidingMenuHelper.open";

    private final Activity activity;
    SlidingMenu menu;
    private View content;
    private boolean attached;

    SlidingMenuHelper(Activity activity) {
        this.activity = activity;
    }

    void init() {
        menu = new SlidingMenu(activity);
    }

    SlidingMenu getSlidingMenu() {
        return menu;
    }

    /** Finds a view in the menu, which is not in the window until onPostCreate. */
    View findViewById(int id) {
        return menu.findViewById(id);
    }

    void setBehindContentView(View v) {
        menu.setMenu(v);
    }

    /** The activity has just set v as its content. */
    void attachContent(View v) {
        content = v;
        if (attached) {
            wrapContent();
        }
    }

    void onPostCreate(Bundle savedInstanceState) {
        attached = true;
        wrapContent();
        boolean open = savedInstanceState != null && savedInstanceState.getBoolean(STATE_OPEN);
        new Handler(Looper.getMainLooper()).post(new ToggleMenuRunnable(this, open, false));
    }

    /** Moves the content from the content frame into the menu, and the menu into the frame. */
    private void wrapContent() {
        ViewGroup frame = activity.getWindow().findViewById(android.R.id.content);
        if (content != null) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            menu.setContent(content);
        }
        if (menu.getParent() != frame) {
            if (menu.getParent() != null) {
                ((ViewGroup) menu.getParent()).removeView(menu);
            }
            frame.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The back key closes the open menu; true when it did. */
    boolean onKeyUp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && menu.isMenuShowing()) {
            menu.showContent(true);
            return true;
        }
        return false;
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_OPEN, menu.isMenuShowing());
    }
}
