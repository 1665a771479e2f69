/*
 * Posts pendingFeedbacks as JSON from a worker thread and reports the outcome to the activity's
 * handler as 100 or 200.
 */
package com.example.feedback_client;

import android.os.Message;

// 后台提交反馈的线程：提交成功发 what=100，否则 200
final class SendFeedbackThread extends Thread {
    private final MainActivity activity;

    SendFeedbackThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean success = false;
        Message msg = new Message();
        try {
            success = MainActivity.postFeedback(MainActivity.toJson(this.activity.pendingFeedbacks));
            if (success) {
                msg.what = 100;
            } else {
                msg.what = 200;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            new StringBuilder().append(e1);
            // Any exception, including one thrown while building the JSON, counts as a failure.
            msg.what = 200;
        } finally {
            // The batch is cleared on every outcome, so after a failure the text survives only
            // through content_cache.
            this.activity.pendingFeedbacks.clear();
        }
        this.activity.handler.sendMessage(msg);
    }
}
