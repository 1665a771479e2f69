/*
 * Handles GetFeedBackService messages. what=1 saves pendingData through ChatSaveTask, or stops the
 * service when there is nothing to save. what=2 broadcasts pendingData for FeedbackReceiver.
 */
package com.example.feedback_client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

// GetFeedBackService 内部 Handler：what=1 时 pendingData 非空则后台保存到本地，否则停止服务；
// what=2 广播 ACTION 通知前台 UI（通过 data 字段携带待展示的聊天数据）
final class ServiceMessageHandler extends Handler {
    final GetFeedBackService service;

    ServiceMessageHandler(GetFeedBackService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.service.pendingData == null || this.service.pendingData.equals("")) {
                    this.service.stopSelf();
                    break;
                } else {
                    // The save runs on its own thread and ChatSaveTask calls stopSelf when it is
                    // done, so the service is not stopped here.
                    new Thread(new ChatSaveTask(this)).start();
                    return;
                }

            case 2:
                Intent intent = new Intent(GetFeedBackService.ACTION);
                // With null or empty data, no broadcast is sent at all.
                if (this.service.pendingData != null && !this.service.pendingData.equals("")) {
                    intent.putExtra("data", this.service.pendingData);
                    this.service.sendBroadcast(intent);
                }
                break;

            default:
                break;
        }
    }
}
