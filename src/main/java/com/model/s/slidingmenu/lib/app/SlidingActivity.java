/*
 * Lets an AppCompat activity keep a sliding menu behind its content by handing work to a
 * SlidingMenuHelper made in onCreate. Every setContentView overload ends in the two-argument form,
 * which installs the view and then gives it to the helper. View lookups, key-ups, post-create and
 * state saving also pass through the helper.
 */
package com.model.s.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that hosts a SlidingMenu behind its content. Simply change
 * your parent activity to SlidingActivity to utilize the power of SlidingMenu.
 */
public class SlidingActivity extends AppCompatActivity {

    /**
     * Set in onCreate; the overrides below dereference it, so they need onCreate to have run
     * first.
     */
    private SlidingMenuHelper helper;

    @Override
    public View findViewById(int id) {
        // The activity's own hierarchy is searched first, and the helper is asked only on null, so
        // an id found in both resolves to the activity's view.
        View v = super.findViewById(id);
        if (v != null)
            return v;
        return this.helper.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.helper = new SlidingMenuHelper(this);
        this.helper.init();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The helper sees the key first; a true result consumes the event and the framework
        // handler is skipped.
        boolean b = this.helper.onKeyUp(keyCode);
        if (b) return b;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.helper.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.helper.onSaveInstanceState(outState);
    }

    /**
     * Sets the behind view content to an explicit view.
     *
     * @param v The desired view to set as the content
     */
    public void setBehindContentView(View v) {
        new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        this.helper.setBehindContentView(v);
    }

    @Override
    public void setContentView(int id) {
        // Inflated with no parent; the one-view overload then gives it fill-parent layout params.
        this.setContentView(this.getLayoutInflater().inflate(id, null));
    }

    @Override
    public void setContentView(View v) {
        this.setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams params) {
        // Super installs the view before the helper attaches it, so the helper works with a view
        // already in the window.
        super.setContentView(v, params);
        this.helper.attachContent(v);
    }
}
