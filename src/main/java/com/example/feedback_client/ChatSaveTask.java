/*
 * Merges the service's pendingData into the saved chat history on a background thread and writes
 * the result back. It then sets dataSaved and stops the service. The service's chatList serves as
 * the scratch list for the merge.
 */
package com.example.feedback_client;

import com.example.util.FileUtils;
import com.example.util.JsonUtil;

// ServiceMessageHandler.handleMessage(1) 触发的异步保存任务：读旧聊天数据 -> 合并新数据 -> 写回 JSON 文件
final class ChatSaveTask implements Runnable {
    private final ServiceMessageHandler handler;

    ChatSaveTask(ServiceMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public synchronized void run() {
        FileUtils.ensureFile(FileUtils.getChatDir(MainActivity.productName), "CHATDATA.txt");
        handler.service.chatData = FileUtils.readFile(FileUtils.getChatDir(MainActivity.productName), "CHATDATA.txt");
        if (handler.service.chatData != null && !handler.service.chatData.equals("")) {
            // Existing messages are added first so the new ones can be placed ahead of them. An
            // empty or missing file adds nothing.
            handler.service.chatList.addAll(JsonUtil.parseMessages(handler.service.chatData));
        }
        // Inserting at index 0 keeps the newest messages at the head. This is the same
        // newest-first order FeedbackReceiver and MainMessageHandler use when they insert.
        handler.service.chatList.addAll(0, JsonUtil.parseMessage(handler.service.pendingData));
        handler.service.chatJson = JsonUtil.toJson(handler.service.chatList);
        FileUtils.writeFile(handler.service.chatJson.toString(), FileUtils.getChatDir(MainActivity.productName), "CHATDATA.txt");
        // Clearing empties the shared list so a later run does not write these messages twice.
        handler.service.chatList.clear();
        GetFeedBackService.dataSaved = true;
        handler.service.stopSelf();
    }
}
