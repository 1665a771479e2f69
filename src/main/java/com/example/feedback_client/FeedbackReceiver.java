/*
 * Handles the service's chat broadcast inside MainActivity. It prepends the parsed messages, saves
 * the largest timestamp in the list under "time" and refreshes the list.
 */
package com.example.feedback_client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.model.ChatMessage;
import com.example.util.JsonUtil;

// 实时接收后台 GetFeedBackService 广播 ACTION 并把新聊天追加到列表：
// 解析 data 字段为 ChatMessage 列表->插到头部->保存最新时间戳->刷新 ListView
final class FeedbackReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    FeedbackReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GetFeedBackService.ACTION.equals(intent.getAction())) {
            String data = intent.getStringExtra("data");
            // Null or empty data leaves both the list and the saved time untouched.
            if (!(data == null || data.equals(""))) {
                this.activity.feedbackList.addAll(0, JsonUtil.parseMessage(data));
                if (!this.activity.feedbackList.isEmpty()) {
                    // The scan covers the whole list, not just the new messages. For timestamps 5,
                    // 9 and 7 it saves 9.
                    long time = 0;
                    for (ChatMessage temp : this.activity.feedbackList) {
                        if (time < temp.timestamp) {
                            time = temp.timestamp;
                        }
                    }
                    this.activity.prefsEditor.putLong("time", time).commit();
                }
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
