package com.example.feedback_client;

import com.example.util.FileUtils;

// 把 pendingJson 写入 CHATDATA.txt，写完后丢弃 pendingJson
final class ChatSaveRunnable implements Runnable {
    private final MainActivity activity;

    ChatSaveRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void run() {
        // Writes pendingJson to the shared CHATDATA.txt file, then drops it.
        String str = MainActivity.productName;
        FileUtils.writeFile(this.activity.pendingJson.toString(), FileUtils.getChatDir(MainActivity.productName), "CHATDATA.txt");
        if (this.activity.pendingJson != null) {
            this.activity.pendingJson = null;
        }
    }
}
