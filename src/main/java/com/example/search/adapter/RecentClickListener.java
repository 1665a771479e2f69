/*
 * On click, launches a recent app's stored intent, passes the event name "search_click_recent" to
 * c_2.b, and hides the soft keyboard of the hosting Activity. If no activity handles the intent,
 * the click ends with no event and no keyboard change. An item with a null intent is ignored.
 */
package com.example.search.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.b.a.c_2;
import com.example.search.model.SearchAppInfo;

final class RecentClickListener implements View.OnClickListener {

    final RecentAdapter adapter;
    final SearchAppInfo item;

    RecentClickListener(RecentAdapter adapter, SearchAppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (item.intent != null) {
            try {
                adapter.context.startActivity(item.intent);
            } catch (ActivityNotFoundException e) {
                return;
            }
            c_2.b(adapter.context, "search_click_recent");
            // The cast requires the adapter's context to be an Activity.
            View currentFocus = ((Activity) adapter.context).getCurrentFocus();
            // The keyboard is hidden with flag 2 (HIDE_NOT_ALWAYS), which leaves open a keyboard
            // the user forced open.
            if (currentFocus != null) {
                ((InputMethodManager) this.adapter.context.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
        }
    }
}
