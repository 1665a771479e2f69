package com.example.feedback_client;

import com.example.util.FileUtils;

// 把 pendingJson 写入 CHATDATA.txt；pendingJson 非空时随后交回 MainActivity 处理
final class ChatSaveRunnable implements Runnable {
    private final MainActivity activity;

    ChatSaveRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void run() {
        // Writes pendingJson to the shared CHATDATA.txt file, then passes control back to the
        // activity.
        String str = MainActivity.productName;
        FileUtils.writeFile(this.activity.pendingJson.toString(), FileUtils.getChatDir(MainActivity.productName), "CHATDATA.txt");
        if (this.activity.pendingJson != null) {
            MainActivity.access$9600(this.activity);
        }
    }
}
