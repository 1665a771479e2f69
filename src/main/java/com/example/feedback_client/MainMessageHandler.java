/*
 * Applies results from SendFeedbackThread (100 on success, 200 on failure) and ChatLoadThread
 * (300) to the activity's widgets, list and preferences. This way those worker threads don't touch
 * the views themselves.
 */
package com.example.feedback_client;

import android.os.Handler;
import android.os.Message;

import com.example.model.ChatMessage;
import com.example.util.JsonUtil;
import com.example.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

// MainActivity 主 Handler，处理 3 种 what：
// 100=反馈提交成功(清输入框/图片区/刷新列表)、200=失败(保留草稿)、300=异步加载历史聊天数据后填充列表
final class MainMessageHandler extends Handler {
    private final MainActivity activity;

    MainMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                this.activity.progressDialog.cancel();
                this.activity.issueTypeGroup.clearCheck();
                ToastUtil.makeToast(this.activity, this.activity.getResources().getString(R.string.h), 0).show();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // The sent text becomes a type-0, already-read entry. It is stamped with the local
                // time in "yyyy-MM-dd HH:mm:ss" form and put at the head of the list.
                this.activity.feedbackEntry = new ChatMessage();
                this.activity.feedbackEntry.time = sf.format(new Date());
                this.activity.feedbackEntry.content = this.activity.contentText;
                this.activity.feedbackEntry.type = 0;
                this.activity.feedbackEntry.read = true;
                this.activity.feedbackList.add(0, this.activity.feedbackEntry);
                // The saved draft is cleared after success, while the failure case stores the text
                // there instead.
                this.activity.prefsEditor.putString("content_cache", "");
                this.activity.prefsEditor.commit();
                this.activity.contentInput.setText("");
                this.activity.imageNameText.setText(this.activity.getResources().getString(R.string.a));
                // 8 is View.GONE and 0 is View.VISIBLE. The remove control is hidden, the
                // screenshot view shown again and the image picker made clickable, which resets
                // the attachment area.
                this.activity.removeImage.setVisibility(8);
                this.activity.screenshotView.setVisibility(0);
                this.activity.pickImageLayout.setClickable(true);

                this.activity.adapter.notifyDataSetChanged();
                break;

            case 200:
                this.activity.progressDialog.cancel();
                ToastUtil.makeToast(this.activity, this.activity.getResources().getString(R.string.c), 0).show();
                // Keeps the unsent text under "content_cache", because SendFeedbackThread has
                // already cleared pendingFeedbacks.
                this.activity.prefsEditor.putString("content_cache", this.activity.contentText);
                this.activity.prefsEditor.commit();
                break;
            case 300:
                // History is appended at the end, after any messages already inserted at the head.
                // Null or empty text adds nothing, but the list is still refreshed.
                if (!(this.activity.pendingText == null || this.activity.pendingText.equals(""))) {
                    this.activity.feedbackList.addAll(JsonUtil.parseMessages(this.activity.pendingText));
                }
                this.activity.adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
