/*
 * Marks every chat message read on any touch of the list, redraws the list and sets
 * MainActivity.initialized.
 */
package com.example.feedback_client;

import android.view.MotionEvent;
import android.view.View;


// 聊天列表的 TouchListener：每次触摸时把全部聊天标记为 read
final class ListTouchListener implements View.OnTouchListener {
    private final MainActivity activity;

    ListTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        for (int i = 0; i < this.activity.feedbackList.size(); i++) {
            this.activity.feedbackList.get(i).read = true;
        }
        this.activity.adapter.notifyDataSetChanged();
        MainActivity.initialized = true;
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
