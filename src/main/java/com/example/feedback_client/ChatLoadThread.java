/*
 * Reads the saved chat history file off the UI thread, creating it first when absent, and leaves
 * its text in the activity's pendingText. MainMessageHandler then parses that text when the
 * what=300 message arrives.
 */
package com.example.feedback_client;

import android.os.Message;

import com.example.util.FileUtils;

// 异步加载历史聊天数据的线程：读 CHATDATA.txt 后发 what=300 回到 handler
final class ChatLoadThread extends Thread {
    final MainActivity activity;

    ChatLoadThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void run() {
        FileUtils.ensureFile(FileUtils.getChatDir(MainActivity.productName), "CHATDATA.txt");
        // pendingText is assigned before the message is sent, so the handler already sees it when
        // it handles 300.
        this.activity.pendingText = FileUtils.readFile(FileUtils.getChatDir(MainActivity.productName), "CHATDATA.txt");
        Message msg = new Message();
        msg.what = 300;
        this.activity.handler.sendMessage(msg);
    }
}
