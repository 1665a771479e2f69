/*
 * Gives a ListActivity a sliding menu behind its content through a SlidingMenuHelper made in
 * onCreate. All setContentView overloads end in the two-argument form, which installs the view and
 * hands it to the helper. View lookups, key-ups, post-create and state saving are shared with the
 * helper the same way, and onCreate sets a plain ListView as the default content.
 */
package com.model.s.slidingmenu.lib.app;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListActivity that hosts a SlidingMenu behind its content. Simply change
 * your parent activity to SlidingListActivity to utilize the power of SlidingMenu.
 */
public class SlidingListActivity extends ListActivity {

    /**
     * Null until onCreate; every override below relies on it.
     */
    private SlidingMenuHelper helper;

    @Override
    public View findViewById(int id) {
        // Local views win; the helper is searched only when the activity hierarchy returns null.
        View v = super.findViewById(id);
        if (v != null)
            return v;
        return this.helper.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.helper = new SlidingMenuHelper(this);
        // The helper must exist before setContentView below, because that call ends in
        // attachContent on it.
        this.helper.init();
        ListView listView = new ListView(this);
        // ListActivity looks its list up by android.R.id.list, so the created ListView carries
        // that id.
        listView.setId(android.R.id.list);
        this.setContentView(listView);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A true result from the helper consumes the key and skips the framework's handling.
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
        this.setContentView(this.getLayoutInflater().inflate(id, null));
    }

    @Override
    public void setContentView(View root) {
        this.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams params) {
        // Super installs the view first, then the helper attaches it; content set later by a
        // subclass goes through here too.
        super.setContentView(v, params);
        this.helper.attachContent(v);
    }
}
