/*
 * Serves as a FrameLayout base for tab pages, with hooks for creating content, pausing, activity
 * results, destruction, refreshing and setting a category, all empty here so subclasses override
 * only the ones they use.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {
    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onCreateContent(Bundle savedInstanceState) {
    }

    protected void onPause() {
    }
   
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
   
    protected void onDestroy() {
    }
   
    public void refresh() {
    }
   
    public void setCategory(String strName) {
    }
}
