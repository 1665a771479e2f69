package com.model.s.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.model.s.slidingmenu.lib.SlidingMenu;

/**
 * SlidingFragmentActivity is a companion class that can be used in tandem with
 * the {@link SlidingMenu} library. Simply have your Activities extend this class
 * and implement {@link #onCreate(Bundle)} method and
 * set the behind and above views
 */
public class SlidingFragmentActivity extends FragmentActivity {
    /**
     * Assigned in onCreate; findViewById, getSlidingMenu and the key and state callbacks
     * dereference it and so must not run before that.
     */
    private SlidingMenuHelper mHelper;

    @Override
    public View findViewById(int id) {
        // Views in the activity hierarchy win; the helper is searched only when none matches the
        // id.
        View v = super.findViewById(id);
        if (v != null)
            return v;
        return this.mHelper.findViewById(id);
    }

    /**
     * Gets a reference to the {@link SlidingMenu} attached to this
     * SlidingFragmentActivity.
     *
     * @return The SlidingMenu
     */
    public final SlidingMenu getSlidingMenu() {
        // Only valid after onCreate, since the helper is created there.
        return this.mHelper.getSlidingMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before subclasses call setContentView in their own onCreate, which forwards the
        // content to the helper.
        this.mHelper = new SlidingMenuHelper(this);
        this.mHelper.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When the helper reports true the event is treated as handled and the superclass is never
        // called.
        boolean b = this.mHelper.onKeyUp(keyCode);
        if (b) return b;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the superclass so the helper sees the content that the layout has already
        // attached.
        this.mHelper.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The superclass state is written first; the helper then adds its own entries to the same
        // bundle.
        this.mHelper.onSaveInstanceState(outState);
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
        this.mHelper.setBehindContentView(v);
    }

    @Override
    public void setContentView(int id) {
        // Inflated with no parent, so the layout's root params are dropped and the fill-parent
        // params below apply.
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
        super.setContentView(v, params);
        this.mHelper.attachContent(v);
    }
}
